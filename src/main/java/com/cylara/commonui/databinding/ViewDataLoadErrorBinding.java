package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_data_load_error.xml: the views its users read and the variables they set.
 */
public abstract class ViewDataLoadErrorBinding extends ViewDataBinding {
    protected ViewDataLoadErrorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
