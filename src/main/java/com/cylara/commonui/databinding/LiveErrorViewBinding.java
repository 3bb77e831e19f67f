/*
 * Exposes the error overlay's views (the container, title, message, retry and close buttons) as
 * public fields and holds the ErrorType the subclass binds into them. The subclass passes each
 * view in through the constructor, so the fields are set once and never reassigned.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cylara.logic.model.ErrorType;

/**
 * Binding of layout/live_error_view.xml: the player's error: title, message, retry and close.
 */
public abstract class LiveErrorViewBinding extends ViewDataBinding {
    /**
     * The layout's root; its visibility shows or hides the whole overlay.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button errorRetry;

    @NonNull
    public final Button errorClose;

    /**
     * Set by setError; its observables drive the views.
     */
    protected ErrorType mError;

    protected LiveErrorViewBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView errorTitle, TextView errorMessage, Button errorRetry, Button errorClose) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
        this.errorRetry = errorRetry;
        this.errorClose = errorClose;
    }

    public abstract void setError(@Nullable ErrorType error);
}
