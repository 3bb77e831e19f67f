/*
 * Exposes the header container and carousel views found in the inflated layout as public fields,
 * and holds the home view model that the concrete subclass writes in setViewModel and that
 * getViewModel reads back.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_hero_image_carousel.xml: the views its users read and the variables they set.
 */
public abstract class ViewHeroImageCarouselBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout headerContent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView heroCarousel;

    /**
     * Set by the subclass's setViewModel and null until then; getViewModel returns it as is.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel mViewModel;

    /**
     * Receives the views the subclass has already located, so both fields stay fixed for the
     * binding's whole life.
     */
    protected ViewHeroImageCarouselBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout headerContent,
            androidx.recyclerview.widget.RecyclerView heroCarousel) {
        super(bindingComponent, root, localFieldCount);
        this.headerContent = headerContent;
        this.heroCarousel = heroCarousel;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel viewModel);

    @Nullable
    public com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel getViewModel() {
        return mViewModel;
    }
}
