package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_settings_detail.xml: the views its users read and the variables they set.
 */
public abstract class SettingsDetailBinding extends ViewDataBinding {
    @Bindable
    protected boolean mIsClosedCaptions;

    protected SettingsDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setIsClosedCaptions(boolean isClosedCaptions);

    public boolean getIsClosedCaptions() {
        return mIsClosedCaptions;
    }
}
