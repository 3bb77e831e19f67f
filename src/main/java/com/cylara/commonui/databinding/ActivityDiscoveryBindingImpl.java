/*
 * Wires a DiscoveryViewModel into a horizontal, page-snapping list of stories, a progress bar and
 * a close button. A rebind is requested when the view model is set or when either of two observed
 * values changes: its progress or the data's index. Each pass re-registers both values, redraws
 * the progress and the close listener, and builds the pager's adapter on the first pass only. A
 * changed index is pushed into the item type adapter so that the items rebind.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.brilelix.uicvideoplayer.controller.VideoPlayerController;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.listener.CarouselScrollListener;
import com.cylara.commonui.components.ui.discovery.binding.DiscoveryItemTypeAdapter;
import com.cylara.commonui.components.ui.discovery.helper.DiscoveryData;
import com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel;
import com.cylara.data.model.api.bff.Item;

/**
 * Hand-written stand-in for the generated binding of layout/activity_discovery.xml: the stories a
 * page each (snapping, the view model told of page changes), the page playing marked current in
 * its item binding, the story's progress, and the close button (the view model closes the screen).
 */
public class ActivityDiscoveryBindingImpl extends ActivityDiscoveryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.discovery_pager, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.discovery_progress, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.discovery_close, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    private DiscoveryItemTypeAdapter itemTypeAdapter;
    /**
     * Holds the page last pushed to the item adapter. Because it starts at -1, an index of -1 on
     * the first pass causes no refresh; index 2 sets it to 2 and refreshes the list.
     */
    private int currentPage = -1;

    public ActivityDiscoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDiscoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are used: 0 for the progress and 1 for the data's index.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageButton) bindings[3]);
        this.root.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((DiscoveryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DiscoveryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /** The progress (field 0) and the page playing (field 1) bind again when they change. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // A change in either slot sets bit 0x2, and returning true asks the base class for a
            // rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            // The bits are cleared but not read, so every pass rebinds everything.
            mDirtyFlags = 0;
        }
        final DiscoveryViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        final DiscoveryData data = viewModel.getDiscoveryData();
        // Re-registering on each pass follows the view model's current objects: the same object
        // keeps its listener, and a new one replaces the old.
        updateRegistration(0, viewModel.getProgress());
        updateRegistration(1, data.getIndexObservable());
        // The progress is scaled to the bar's maximum; for example, 0.25 with a max of 100 gives
        // 25.
        discoveryProgress.setProgress((int) (viewModel.getProgress().get() * discoveryProgress.getMax()));
        discoveryClose.setOnClickListener(v -> viewModel.closeAndTrack());

        // A null adapter marks the first pass. The setup below runs only once, which also keeps a
        // second PagerSnapHelper from being attached, since attachToRecyclerView rejects that with
        // an exception.
        CompositeAdapter<Item> adapter = (CompositeAdapter<Item>) discoveryPager.getAdapter();
        if (adapter == null) {
            itemTypeAdapter = new DiscoveryItemTypeAdapter((VideoPlayerController) viewModel.getPlayerController());
            adapter = new CompositeAdapter<>();
            adapter.addItemTypeAdapter(itemTypeAdapter);
            adapter.setListener(viewModel.items);
            // The items are handed over only here, on the first pass.
            adapter.setItems(data.getItems());
            discoveryPager.setLayoutManager(new LinearLayoutManager(discoveryPager.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(discoveryPager);
            discoveryPager.addOnScrollListener(new CarouselScrollListener(viewModel.getPageChangeCallback()));
            discoveryPager.setAdapter(adapter);
        }
        // the story the screen was opened on, once
        if (!viewModel.isFirstLaunch()) {
            discoveryPager.scrollToPosition(data.getIndex());
        }
        // the page playing changed (-1 between pages): its item binding plays it
        if (currentPage != data.getIndex()) {
            currentPage = data.getIndex();
            itemTypeAdapter.setCurrentPage(currentPage);
            // Rebinding every item lets each one see the new current page.
            adapter.notifyDataSetChanged();
        }
    }
}
