package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_default_collection_item.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchDefaultCollectionItemBinding extends ViewDataBinding {
    protected ViewSearchDefaultCollectionItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
