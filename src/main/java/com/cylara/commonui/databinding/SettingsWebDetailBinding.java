package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_settings_web_detail.xml: the views its users read and the variables they set.
 */
public abstract class SettingsWebDetailBinding extends ViewDataBinding {
    protected SettingsWebDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
