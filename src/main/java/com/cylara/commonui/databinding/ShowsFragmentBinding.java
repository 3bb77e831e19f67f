/*
 * Declares the shows screen's views: the app bar, three recycler lists for brands, categories and
 * shows, the empty text, the loading indicator, and the nested binding of the included error
 * layout. It also holds a view-model variable typed as the general BffViewModel.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_fragment.xml: the views its users read and the variables they set.
 */
public abstract class ShowsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView networksList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView categoriesList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionsList;

    @NonNull
    public final android.widget.TextView emptyText;

    @NonNull
    public final android.widget.ProgressBar loading;

    /**
     * A nested binding, not a view: the subclass passes it the view model's error data and runs
     * its bindings after its own.
     */
    @NonNull
    public final com.cylara.commonui.databinding.BffErrorDataViewBinding errorView;

    /**
     * Declared as BffViewModel, but the subclass binds views only when the value is a
     * ShowsViewModel.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel mViewModel;

    /**
     * localFieldCount sizes the base class's observable slots; the subclass passes its
     * FIELD_COUNT.
     */
    protected ShowsFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            com.google.android.material.appbar.AppBarLayout appBar, androidx.recyclerview.widget.RecyclerView networksList,
            androidx.recyclerview.widget.RecyclerView categoriesList, androidx.recyclerview.widget.RecyclerView sectionsList,
            android.widget.TextView emptyText, android.widget.ProgressBar loading,
            com.cylara.commonui.databinding.BffErrorDataViewBinding errorView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.networksList = networksList;
        this.categoriesList = categoriesList;
        this.sectionsList = sectionsList;
        this.emptyText = emptyText;
        this.loading = loading;
        this.errorView = errorView;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel viewModel);

    /**
     * Returns the field as set; it is null before setViewModel.
     */
    @Nullable
    public com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel getViewModel() {
        return mViewModel;
    }
}
