/*
 * Exposes the discovery screen's root, pager, progress bar and close button, together with the
 * DiscoveryViewModel variable that a subclass binds into them.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_discovery.xml: the views its users read and the variables they set.
 */
public abstract class ActivityDiscoveryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout root;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView discoveryPager;

    @NonNull
    public final android.widget.ProgressBar discoveryProgress;

    @NonNull
    public final android.widget.ImageButton discoveryClose;

    /**
     * Holds the view model last set through setViewModel. getViewModel returns it, and it is null
     * before any is set.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel mViewModel;

    /**
     * The layout's root FrameLayout arrives as rootView and is kept as the root field, while the
     * root parameter goes to the base class.
     */
    protected ActivityDiscoveryBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout rootView,
                                       androidx.recyclerview.widget.RecyclerView discoveryPager, android.widget.ProgressBar discoveryProgress,
                                       android.widget.ImageButton discoveryClose) {
        super(bindingComponent, root, localFieldCount);
        this.root = rootView;
        this.discoveryPager = discoveryPager;
        this.discoveryProgress = discoveryProgress;
        this.discoveryClose = discoveryClose;
    }

    /**
     * ActivityDiscoveryBindingImpl stores the model, sets a dirty bit and requests a rebind.
     */
    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel viewModel);

    public com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel getViewModel() {
        return mViewModel;
    }
}
