package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_categories_list_item.xml: the views its users read and the variables they set.
 */
public abstract class ShowsCategoriesListItemBinding extends ViewDataBinding {
    protected ShowsCategoriesListItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
