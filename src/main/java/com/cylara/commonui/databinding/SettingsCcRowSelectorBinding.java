package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/settings_cc_row_selector.xml: the views its users read and the variables they set.
 */
public abstract class SettingsCcRowSelectorBinding extends ViewDataBinding {
    protected SettingsCcRowSelectorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
