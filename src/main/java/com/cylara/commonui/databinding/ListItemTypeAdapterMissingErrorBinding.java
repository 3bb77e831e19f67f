package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_item_type_adapter_missing_error.xml: the views its users read and the variables they set.
 */
public abstract class ListItemTypeAdapterMissingErrorBinding extends ViewDataBinding {
    protected ListItemTypeAdapterMissingErrorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
