package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/view_editorial_shelf_list_show.xml: the views its users read and the variables they set.
 */
public abstract class ViewEditorialShelfListShowBinding extends ViewDataBinding {
    protected ViewEditorialShelfListShowBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
