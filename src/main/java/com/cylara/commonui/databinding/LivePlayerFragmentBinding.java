/*
 * Holds the views of the live player screen: the player frame with its header, footer and tap
 * overlay, the channel guide table, and the three included layouts for loading, controls and
 * errors. The subclass casts the views that mapBindings found and passes them to the constructor.
 * Its setViewModel stores the model in mViewModel, which getViewModel hands back.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;
import com.evrencoskun.tableview.TableView;

/**
 * Binding of layout/live_player_fragment.xml: the player with its overlays, and the channel guide.
 */
public abstract class LivePlayerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout playerViewContainer;

    @NonNull
    public final FrameLayout playerView;

    @NonNull
    public final View playerOverlay;

    @NonNull
    public final TextView playerHeader;

    @NonNull
    public final TextView playerFooter;

    @NonNull
    public final LinearLayout guideContainer;

    @NonNull
    public final TextView guideHeader;

    @NonNull
    public final TableView guideTableView;

    /**
     * These are bindings of included layouts rather than views. The subclass links them as
     * contained bindings so that they rebind together with this one.
     */
    @NonNull
    public final LiveLoadingViewBinding loadingOverlay;

    @NonNull
    public final LivePlayerControlsBinding playerControls;

    @NonNull
    public final LiveErrorViewBinding errorOverlay;

    /**
     * Null until setViewModel stores a model; getViewModel returns it as it stands.
     */
    protected LivePlayerViewModel mViewModel;

    /**
     * localFieldCount sizes the base class's table of observed values. Each view argument is
     * stored once in a final field, so the fields never change after construction.
     */
    protected LivePlayerFragmentBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
            ConstraintLayout playerViewContainer, FrameLayout playerView, View playerOverlay, TextView playerHeader,
            TextView playerFooter, LinearLayout guideContainer, TextView guideHeader, TableView guideTableView,
            LiveLoadingViewBinding loadingOverlay, LivePlayerControlsBinding playerControls, LiveErrorViewBinding errorOverlay) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.playerViewContainer = playerViewContainer;
        this.playerView = playerView;
        this.playerOverlay = playerOverlay;
        this.playerHeader = playerHeader;
        this.playerFooter = playerFooter;
        this.guideContainer = guideContainer;
        this.guideHeader = guideHeader;
        this.guideTableView = guideTableView;
        this.loadingOverlay = loadingOverlay;
        this.playerControls = playerControls;
        this.errorOverlay = errorOverlay;
    }

    @Nullable
    public LivePlayerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable LivePlayerViewModel viewModel);
}
