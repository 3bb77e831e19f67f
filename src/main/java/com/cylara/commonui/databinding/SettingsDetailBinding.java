/*
 * Exposes two views of the settings detail layout that callers read directly: the playback row and
 * the video playback switch. It also declares three bindable variables, a closed-captions flag, a
 * view model and an event handler, whose setters the implementing subclass supplies so that each
 * change schedules a rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_settings_detail.xml: the views its users read and the variables they set.
 */
public abstract class SettingsDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout playbackDetail;
    @NonNull
    public final SwitchCompat videoPlaybackSwitch;
    /**
     * Backing field for getIsClosedCaptions; it is false until a setter runs.
     */
    @Bindable
    protected boolean mIsClosedCaptions;
    @Bindable
    protected com.cylara.commonui.viewmodel.ClosedCaptionsViewModel mClosedCaptionsViewModel;
    @Bindable
    protected com.cylara.commonui.eventhandlers.SettingsEventHandler mEventHandler;

    /**
     * The view arguments come from slots the subclass resolves, and they are stored once and never
     * reassigned.
     */
    protected SettingsDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                    LinearLayout playbackDetail, SwitchCompat videoPlaybackSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.playbackDetail = playbackDetail;
        this.videoPlaybackSwitch = videoPlaybackSwitch;
    }

    /**
     * In SettingsDetailBindingImpl this stores the flag, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setIsClosedCaptions(boolean isClosedCaptions);

    public abstract void setClosedCaptionsViewModel(@Nullable com.cylara.commonui.viewmodel.ClosedCaptionsViewModel closedCaptionsViewModel);

    public abstract void setEventHandler(@Nullable com.cylara.commonui.eventhandlers.SettingsEventHandler eventHandler);

    /**
     * Returns the stored flag rather than anything read from the views.
     */
    public boolean getIsClosedCaptions() {
        return mIsClosedCaptions;
    }
}
