/*
 * Declares the two values an onboarding category row binds, a category tile item and the listener
 * its taps go to; the subclass's setters store them and schedule the rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_item_onboarding_category.xml: the views its users read and the variables they set.
 */
public abstract class ListItemOnboardingCategoryBinding extends ViewDataBinding {
    protected com.cylara.data.model.api.bff.CategoryTileItem mCategoryItem;

    protected com.cylara.commonui.components.base.adapter.ItemListener mItemClickListener;

    protected ListItemOnboardingCategoryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setCategoryItem(@Nullable com.cylara.data.model.api.bff.CategoryTileItem categoryItem);

    public abstract void setItemClickListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener itemClickListener);
}
