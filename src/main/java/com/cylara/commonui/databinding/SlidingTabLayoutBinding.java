package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/sliding_tab_layout.xml: the views its users read and the variables they set.
 */
public abstract class SlidingTabLayoutBinding extends ViewDataBinding {
    protected SlidingTabLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
