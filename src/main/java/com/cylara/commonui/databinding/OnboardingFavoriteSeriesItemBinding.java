/*
 * Declares the binding type for one selectable show row. It holds the row's item and the click
 * listener that a subclass binds, and both setters are abstract.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_favorite_series_item.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingFavoriteSeriesItemBinding extends ViewDataBinding {
    /**
     * Read in the binding pass; a null item blanks the row and removes its click listener.
     */
    protected com.cylara.data.model.api.bff.BffCollectionItem mSeriesItem;

    /**
     * Tapping the row passes the bound item to this listener.
     */
    protected com.cylara.commonui.components.base.adapter.ItemListener mItemClickListener;

    protected OnboardingFavoriteSeriesItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setSeriesItem(@Nullable com.cylara.data.model.api.bff.BffCollectionItem seriesItem);

    public abstract void setItemClickListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener itemClickListener);
}
