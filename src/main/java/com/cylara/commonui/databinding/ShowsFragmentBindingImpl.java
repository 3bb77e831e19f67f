/*
 * Binds the shows screen to a ShowsViewModel with a single dirty flag. A new view model, or a
 * change in any of its nine observables, marks everything dirty; executeBindings then re-registers
 * them and rewrites the lists and the loading, empty and error states through ShowsBinding and the
 * error include. Any other BffViewModel, or null, leaves the views as they are and only flushes
 * the error include. The include is invalidated, given the lifecycle owner and checked for pending
 * work along with this binding.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.allshows.binding.ShowsBinding;
import com.cylara.commonui.components.ui.allshows.viewmodel.ShowsViewModel;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;

/**
 * Hand-written stand-in for the generated binding of layout/shows_fragment.xml: the brand row and
 * the category chips (each with its selection), the grid of the chosen category's shows, and the
 * loading, empty and error states of the view model.
 */
public class ShowsFragmentBindingImpl extends ShowsFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0, the root, is the only view with an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The error layout is included directly under the root, and its binding goes to slot 7.
        sIncludes.setIncludes(0,
            new String[] {"bff_error_data_view"},
            new int[] {7},
            new int[] {com.cylara.commonui.R.layout.bff_error_data_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.app_bar, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.networks_list, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.categories_list, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.sections_list, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.empty_text, 5);
        // Slots 1 to 6 are the named views; with the include at 7, mapBindings needs 8 slots.
        sViewsWithIds.put(com.cylara.commonui.R.id.loading, 6);
    }

    /** The view model's observables this binding follows, by local field id. */
    private static final int FIELD_COUNT = 9;

    /**
     * The root layout, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private boolean mDirty = true;

    public ShowsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ShowsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // FIELD_COUNT 9 allocates ids 0 to 8, one for each observable registered in
        // executeBindings.
        super(bindingComponent, root, FIELD_COUNT
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (com.cylara.commonui.databinding.BffErrorDataViewBinding) bindings[7]);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the include's parent, so its rebinds follow this one.
        setContainedBinding(this.errorView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        // Invalidating the include as well makes a full refresh reach the error view.
        errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirty) {
                return true;
            }
        }
        // Also pending when only the include has work.
        return errorView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BffViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BffViewModel viewModel) {
        // Stored without registration; observables are registered on the next executeBindings, and
        // only for a ShowsViewModel.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so its LiveData-based bindings observe on it.
        errorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change, whatever the field or property, marks the whole screen for rebinding.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a change reported during the pass marks the binding dirty again.
            mDirty = false;
        }
        // Anything other than a ShowsViewModel, including null, skips all view updates here.
        if (mViewModel instanceof ShowsViewModel) {
            final ShowsViewModel viewModel = (ShowsViewModel) mViewModel;
            // Ids 1, 6 and 7 are LiveData; the rest are observables registered with
            // updateRegistration.
            updateRegistration(0, viewModel.brands);
            updateLiveDataRegistration(1, viewModel.selectedBrand);
            updateRegistration(2, viewModel.categories);
            updateRegistration(3, viewModel.selectedCategory);
            updateRegistration(4, viewModel.gridItems);
            updateRegistration(5, viewModel.isLoading);
            updateLiveDataRegistration(6, viewModel.isEmpty);
            updateLiveDataRegistration(7, viewModel.getErrorData());
            updateRegistration(8, viewModel.hasGridItems);

            ShowsBinding.bindNetworks(networksList, viewModel.brands, viewModel.brandSelectEvent);
            // The list is scrolled to the selected brand's current LiveData value, which can be
            // null before one is set.
            ShowsBinding.scrollToNetwork(networksList, viewModel.selectedBrand.getValue());
            ShowsBinding.bindCategories(categoriesList, viewModel.categories, viewModel.categoryFilterEvent);
            ShowsBinding.selectCategory(categoriesList, viewModel.selectedCategory.get());
            // The shows grid receives both click events and the current hasGridItems value.
            ShowsBinding.bindShows(sectionsList, viewModel.gridItems, viewModel.seriesClickEvent, viewModel.itemClickEvent,
                    viewModel.hasGridItems.get());
            loading.setVisibility(viewModel.isLoading.get() ? View.VISIBLE : View.GONE);
            // Boolean.TRUE.equals treats a null isEmpty value as not empty, so the text stays GONE
            // until the value is true.
            emptyText.setVisibility(Boolean.TRUE.equals(viewModel.isEmpty.getValue()) ? View.VISIBLE : View.GONE);
            // The error include gets the current error data, which can be null.
            errorView.setError(viewModel.getErrorData().getValue());
        }
        // Runs even when no ShowsViewModel is bound, so the include's pending bindings still
        // execute.
        executeBindingsOn(errorView);
    }
}
