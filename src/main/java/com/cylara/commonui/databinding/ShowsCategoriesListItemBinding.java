/*
 * Declares the category list item's title view and its string item, which is set through the
 * subclass's setItem.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_categories_list_item.xml: the views its users read and the variables they set.
 */
public abstract class ShowsCategoriesListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView categoryTitle;

    /**
     * Holds the category text as given; the subclass copies it straight into categoryTitle.
     */
    @Bindable
    protected java.lang.String mItem;

    protected ShowsCategoriesListItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView categoryTitle) {
        super(bindingComponent, root, localFieldCount);
        this.categoryTitle = categoryTitle;
    }

    public abstract void setItem(@Nullable java.lang.String item);
}
