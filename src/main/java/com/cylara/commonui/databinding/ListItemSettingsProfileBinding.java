package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_item_settings_profile.xml: the views its users read and the variables they set.
 */
public abstract class ListItemSettingsProfileBinding extends ViewDataBinding {
    protected ListItemSettingsProfileBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
