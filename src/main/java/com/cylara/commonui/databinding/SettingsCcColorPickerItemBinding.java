package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/settings_cc_color_picker_item.xml: the views its users read and the variables they set.
 */
public abstract class SettingsCcColorPickerItemBinding extends ViewDataBinding {
    protected SettingsCcColorPickerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
