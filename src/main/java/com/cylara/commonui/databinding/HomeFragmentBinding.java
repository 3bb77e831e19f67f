/*
 * Exposes the home layout's content RecyclerView and the bindings of its three included layouts
 * (app bar slideshow, hero carousel header, error view). It also holds one bindable BffViewModel,
 * which the subclass setter stores and getViewModel returns.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/home_fragment.xml: the views its users read and the variables they set.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView contentContainer;

    /**
     * Nested binding of an included layout; the subclass forwards invalidation, the lifecycle
     * owner and pending-binding checks to it.
     */
    @NonNull
    public final com.cylara.commonui.databinding.BffHeroAppbarSlideshowBinding appBar;

    @NonNull
    public final com.cylara.commonui.databinding.ViewHeroImageCarouselBinding header;

    @NonNull
    public final com.cylara.commonui.databinding.BffErrorDataViewBinding errorView;

    /**
     * Any BffViewModel fits here. The subclass hands it to the header only when it is a
     * HomeViewModel, and draws a gradient only when it is a GradientBackground.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel mViewModel;

    protected HomeFragmentBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView contentContainer, com.cylara.commonui.databinding.BffHeroAppbarSlideshowBinding appBar, com.cylara.commonui.databinding.ViewHeroImageCarouselBinding header, com.cylara.commonui.databinding.BffErrorDataViewBinding errorView) {
        super(bindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
        this.appBar = appBar;
        this.header = header;
        this.errorView = errorView;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel viewModel);

    @Nullable
    public com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel getViewModel() {
        return mViewModel;
    }
}
