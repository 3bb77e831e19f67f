package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_auth_tab.xml: the views its users read and the variables they set.
 */
public abstract class ViewAuthTabBinding extends ViewDataBinding {
    protected ViewAuthTabBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
