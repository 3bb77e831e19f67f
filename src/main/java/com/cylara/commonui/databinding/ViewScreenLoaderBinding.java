package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_screen_loader.xml: the views its users read and the variables they set.
 */
public abstract class ViewScreenLoaderBinding extends ViewDataBinding {
    protected ViewScreenLoaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
