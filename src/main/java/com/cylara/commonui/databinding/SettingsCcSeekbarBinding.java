package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/settings_cc_seekbar.xml: the views its users read and the variables they set.
 */
public abstract class SettingsCcSeekbarBinding extends ViewDataBinding {
    protected SettingsCcSeekbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
