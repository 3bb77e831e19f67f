package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_loading_view.xml: the views its users read and the variables they set.
 */
public abstract class LiveLoadingViewBinding extends ViewDataBinding {
    protected LiveLoadingViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
