package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_list_header.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchListHeaderBinding extends ViewDataBinding {
    protected ViewSearchListHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
