package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/settings_cc_row_color.xml: the views its users read and the variables they set.
 */
public abstract class SettingsCcRowColorBinding extends ViewDataBinding {
    protected SettingsCcRowColorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
