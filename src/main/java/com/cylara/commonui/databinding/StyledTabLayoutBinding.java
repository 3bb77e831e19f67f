package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/styled_tab_layout.xml: the views its users read and the variables they set.
 */
public abstract class StyledTabLayoutBinding extends ViewDataBinding {
    protected StyledTabLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
