/*
 * Exposes the search layout's views as public final fields, assigned once in the constructor from
 * views the subclass maps, so fragments can reach them directly. Two separate RecyclerViews hold
 * the default collection and the results. The view model sits in a protected Bindable field that
 * subclasses set through setViewModel and read when binding.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_search.xml: the views its users read and the variables they set.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout searchContainer;

    @NonNull
    public final android.widget.EditText searchEditText;

    @NonNull
    public final android.widget.TextView resultCount;

    @NonNull
    public final android.widget.LinearLayout emptyView;

    @NonNull
    public final android.widget.Button searchAgain;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView defaultRecyclerView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultsRecyclerView;

    @Bindable
    protected com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel mViewModel;

    /**
     * The parameter order differs from the order of the id slots in the subclass: there the Search
     * Again button comes from slot 7, after both lists in slots 5 and 6.
     */
    protected FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout searchContainer,
            android.widget.EditText searchEditText, android.widget.TextView resultCount, android.widget.LinearLayout emptyView,
            android.widget.Button searchAgain, androidx.recyclerview.widget.RecyclerView defaultRecyclerView,
            androidx.recyclerview.widget.RecyclerView resultsRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.searchContainer = searchContainer;
        this.searchEditText = searchEditText;
        this.resultCount = resultCount;
        this.emptyView = emptyView;
        this.searchAgain = searchAgain;
        this.defaultRecyclerView = defaultRecyclerView;
        this.resultsRecyclerView = resultsRecyclerView;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel viewModel);
}
