package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/settings_closed_captions_detail.xml: the views its users read and the variables they set.
 */
public abstract class SettingsClosedCaptionsDetailBinding extends ViewDataBinding {
    protected SettingsClosedCaptionsDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
