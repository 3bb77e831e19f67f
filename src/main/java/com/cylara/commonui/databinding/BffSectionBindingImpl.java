/*
 * Fills a shelf section from a ShelfComponent and a BffViewModel. setShelf and setViewModel,
 * called directly or through setVariable with BR.shelf or BR.viewModel, store the value, set the
 * one dirty bit and ask for a rebind. executeBindings then writes the shelf title. Once a view
 * model is present, it hands the RecyclerView, the shelf and the view model's series, video, brand
 * tile and tile click sources to SectionItemsBindingAdapter.setItems. No field is observed, so
 * changes inside the shelf appear only after a setter or invalidateAll.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.bffcomponent.adapter.SectionItemsBindingAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.data.model.api.bff.ShelfComponent;

/**
 * Hand-written stand-in for the generated binding of layout/bff_section.xml: the shelf's title and
 * its row of items, whose clicks go to the page view model's listeners.
 */
public class BffSectionBindingImpl extends BffSectionBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 of the bindings array are the title and the item list; slot 0 is the root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.section_title, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.section_items, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BffSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BffSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is registered for change notices, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.shelf == variableId) {
            setShelf((ShelfComponent) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((BffViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setShelf(@Nullable ShelfComponent shelf) {
        this.mShelf = shelf;
        synchronized (this) {
            // Both setters share bit 0x1, so either change redraws the title and the items
            // together.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BffViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final ShelfComponent shelf = mShelf;
        final BffViewModel viewModel = mViewModel;
        // A null shelf or null data gives null text, which leaves the title empty instead of
        // throwing.
        sectionTitle.setText(shelf == null || shelf.getData() == null ? null : shelf.getData().getTitle());
        // Without a view model the list keeps whatever the last pass set. For example, a shelf set
        // before the view model shows its title at once, and its items only on the pass after
        // setViewModel.
        if (viewModel != null) {
            SectionItemsBindingAdapter.setItems(sectionItems, shelf, viewModel.getSeriesClicks(), viewModel.getVideoClicks(),
                    viewModel.getBrandTileClicks(), viewModel.getTileClicks(), viewModel);
        }
    }
}
