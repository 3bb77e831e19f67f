/*
 * Drives the search screen from an observable SearchViewModel. setViewModel sets bits 0x1 and 0x2.
 * Any property change of the registered model sets 0x1, plus 0x2 when the property is
 * BR.searchQuery, and each change is followed by a rebind. executeBindings takes and clears the
 * flags and registers the model as local field 0. When a model is present, it refreshes both
 * lists, their visibility, the count text, the empty view and the Search Again listener on every
 * pass. The query text is written back into the field only when bit 0x2 is set.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.search.adapter.SearchAdapterBinder;
import com.cylara.commonui.components.ui.search.adapter.SearchDefaultCollectionAdapterBinder;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;

/**
 * Hand-written stand-in for the generated binding of layout/fragment_search.xml: before a query
 * the default list of featured shows; with a query the hits and their count, or the empty view
 * when the search answered none, whose Search Again resets the search; the field shows the query.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.search_container, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.search_edit_text, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.result_count, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.empty_view, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.default_recycler_view, 5);
        sViewsWithIds.put(com.cylara.commonui.R.id.results_recycler_view, 6);
        sViewsWithIds.put(com.cylara.commonui.R.id.search_again, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids above. No included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x1, so invalidateAll alone refreshes the lists and visibility but leaves
            // the query field untouched.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x3L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any of the view model's bound properties changed (0x2: its query)
        synchronized (this) {
            // For example, a change to BR.searchQuery ORs in 0x3, so the next pass also writes the
            // query into the field. Any other property ORs in 0x1 only.
            mDirtyFlags |= fieldId == BR.searchQuery ? 0x3L : 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SearchViewModel viewModel = mViewModel;
        // Called before the null check, so a null model drops the registration of the previous
        // one. With null, every view keeps its last state.
        updateRegistration(0, viewModel);
        if (viewModel == null) {
            return;
        }
        // querying is true when getHasNoResults is true. In that case the results list shows and
        // the default list hides; otherwise it is the reverse.
        boolean querying = viewModel.getHasNoResults();
        SearchDefaultCollectionAdapterBinder.bind(defaultRecyclerView, viewModel.getShows(), viewModel, null, null);
        SearchAdapterBinder.bind(resultsRecyclerView, viewModel.getHits(), 0, viewModel, viewModel.scrollListener,
                viewModel.getSearchQuery());
        defaultRecyclerView.setVisibility(querying ? View.GONE : View.VISIBLE);
        resultsRecyclerView.setVisibility(querying ? View.VISIBLE : View.GONE);
        resultCount.setText(viewModel.getResultCountField().get());
        // The count shows only while querying and isRefreshing are both true.
        resultCount.setVisibility(querying && viewModel.isRefreshing() ? View.VISIBLE : View.GONE);
        // the search answered and left no hits
        emptyView.setVisibility(querying && viewModel.isRefreshing() && viewModel.isLoading() ? View.VISIBLE : View.GONE);
        // Set on every pass, capturing the current model.
        searchAgain.setOnClickListener(v -> viewModel.resetSearch());
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(searchEditText, viewModel.getSearchQuery());
        }
    }
}
