/*
 * Declares the modal layout's binding. Public final fields hold the views that have ids in the
 * layout and are filled once by the constructor. Two bindable variables, the input and the
 * countdown description, have setters that the concrete binding implements to mark them dirty and
 * schedule a rebind. Callers read the views directly and set the variables through the setters or
 * setVariable.
 */
package com.cylara.upcoming_live_modal.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/upcoming_live_modal.xml: the views its users read and the variables they set.
 */
public abstract class UpcomingLiveModalBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.TextView minutesText;

    @NonNull
    public final android.widget.TextView daysText;

    @NonNull
    public final android.widget.TextView hoursText;

    @NonNull
    public final android.widget.TextView accessibilityText;

    @NonNull
    public final android.widget.ImageButton closeButton;

    @NonNull
    public final android.widget.Button actionButton;

    /**
     * Text for the accessibility view; it stays null until set and is written to the view as it
     * is.
     */
    @Bindable
    protected java.lang.String mCountdownDescription;

    @Bindable
    protected com.cylara.upcoming_live_modal.UpcomingLiveModalInput mInput;

    /**
     * localFieldCount is the number of observed fields, and the concrete binding passes 0. Each
     * view argument must be the view with the matching id in the inflated layout.
     */
    protected UpcomingLiveModalBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout container, android.widget.ImageView imageView, android.widget.TextView titleView, android.widget.TextView minutesText, android.widget.TextView daysText, android.widget.TextView hoursText, android.widget.TextView accessibilityText, android.widget.ImageButton closeButton, android.widget.Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.minutesText = minutesText;
        this.daysText = daysText;
        this.hoursText = hoursText;
        this.accessibilityText = accessibilityText;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
    }

    public abstract void setCountdownDescription(@Nullable java.lang.String countdownDescription);

    @Nullable
    public java.lang.String getCountdownDescription() {
        return mCountdownDescription;
    }

    public abstract void setInput(@Nullable com.cylara.upcoming_live_modal.UpcomingLiveModalInput input);

    /**
     * Gives the last value passed to setInput, or null before any.
     */
    public com.cylara.upcoming_live_modal.UpcomingLiveModalInput getInput() {
        return mInput;
    }
}
