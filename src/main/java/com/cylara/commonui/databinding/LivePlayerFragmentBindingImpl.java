/*
 * Wires the live player screen to a LivePlayerViewModel. Setters and observed values set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under the
 * lock, updates only the parts whose mask they hit, and runs the three included bindings last.
 * invalidateAll, hasPendingBindings and setLifecycleOwner pass through to those included bindings,
 * so the screen behaves as one binding.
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
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.player.live.guide.LiveGuideBindingAdapter;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;

/**
 * Hand-written stand-in for the generated binding of layout/live_player_fragment.xml: the guide
 * table shows the view model's guide with the selected stream highlighted, the header the channel's
 * title; a tap on the player goes to the view model; the overlays get the player data and the
 * error state.
 */
public class LivePlayerFragmentBindingImpl extends LivePlayerFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all. The three included layouts sit inside the view at index 1 and fill
        // indices 9 to 11, after the views at 2 to 8 that mapBindings finds by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[] {"live_loading_view", "live_player_controls", "live_error_view"},
            new int[] {9, 10, 11},
            new int[] {R.layout.live_loading_view, R.layout.live_player_controls, R.layout.live_error_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.player_overlay, 3);
        sViewsWithIds.put(R.id.player_header, 4);
        sViewsWithIds.put(R.id.player_footer, 5);
        sViewsWithIds.put(R.id.guide_container, 6);
        sViewsWithIds.put(R.id.guide_header, 7);
        sViewsWithIds.put(R.id.guide_table_view, 8);
    }

    /**
     * Bits are 0x1 guide, 0x2 selected stream, 0x4 channel title, 0x8 view model and 0x10 full
     * refresh. invalidateAll in the constructor replaces this all-ones start with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LivePlayerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LivePlayerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.evrencoskun.tableview.TableView) bindings[8]
            , (LiveLoadingViewBinding) bindings[9]
            , (LivePlayerControlsBinding) bindings[10]
            , (LiveErrorViewBinding) bindings[11]);
        this.rootLayout.setTag(null);
        this.playerViewContainer.setTag(null);
        // Linking the included bindings makes their rebind requests run through this binding.
        setContainedBinding(this.loadingOverlay);
        setContainedBinding(this.playerControls);
        setContainedBinding(this.errorOverlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough, since every mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        loadingOverlay.invalidateAll();
        playerControls.invalidateAll();
        errorOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any included one still has bits set.
        return loadingOverlay.hasPendingBindings() || playerControls.hasPendingBindings()
                || errorOverlay.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LivePlayerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LivePlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 hits all three masks, so a new model redoes the listener, the overlays, the
            // guide and the header.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingOverlay.setLifecycleOwner(lifecycleOwner);
        playerControls.setLifecycleOwner(lifecycleOwner);
        errorOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0: the guide, 1: the selected stream, 2: the channel's title
        if (localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                // Local field n maps to 1 shifted left by n, so a guide change sets 0x1 and a
                // title change sets 0x4. Returning true makes the base class schedule a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared together, so a change that arrives while binding sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LivePlayerViewModel viewModel = mViewModel;
        // With no model, the screen's own views keep what they show, but the included bindings
        // still run below.
        if (viewModel != null) {
            LivePlayerData data = viewModel.getLivePlayerData();
            // 0x18 means view model or full refresh. For example, a guide change alone gives 0x1 &
            // 0x18 = 0, so this block is skipped.
            if ((dirtyFlags & 0x18L) != 0) {
                playerOverlay.setOnClickListener(v -> viewModel.observeSeriesClicks());
                loadingOverlay.setVariable(BR.data, data);
                playerControls.setVariable(BR.data, data);
                errorOverlay.setVariable(BR.error, viewModel.getPlayerTimer());
            }
            // 0x1b adds the guide and stream bits, so a change to either value redraws the table
            // with both current values.
            if ((dirtyFlags & 0x1bL) != 0) {
                updateLiveDataRegistration(0, viewModel.getGuideLiveData());
                updateLiveDataRegistration(1, viewModel.getStreamAccessNameLiveData());
                LiveGuideBindingAdapter.bind(guideTableView, viewModel.getGuideLiveData().getValue(),
                        viewModel.getGuideEventsSubject(), viewModel.getStreamAccessNameLiveData().getValue());
            }
            // 0x1c adds the title bit. A title change gives 0x4 & 0x1c = 0x4, so only the header
            // is updated.
            if ((dirtyFlags & 0x1cL) != 0) {
                updateRegistration(2, data.getSubtitle());
                playerHeader.setText(data.getSubtitle().get());
            }
        }
        // These run after the variables above are set, so the included layouts show this pass's
        // data.
        executeBindingsOn(loadingOverlay);
        executeBindingsOn(playerControls);
        executeBindingsOn(errorOverlay);
    }
}
