package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_player_fragment.xml: the views its users read and the variables they set.
 */
public abstract class LivePlayerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.FrameLayout playerViewContainer;

    @NonNull
    public final android.view.View playerView;

    @NonNull
    public final android.view.View playerOverlay;

    @NonNull
    public final android.view.View playerHeader;

    @NonNull
    public final android.view.View playerFooter;

    @NonNull
    public final android.widget.FrameLayout guideContainer;

    @NonNull
    public final android.view.View guideHeader;

    @NonNull
    public final com.cylara.commonui.databinding.LivePlayerControlsBinding playerControls;

    @NonNull
    public final com.cylara.commonui.databinding.LiveErrorViewBinding errorOverlay;

    protected LivePlayerFragmentBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.FrameLayout playerViewContainer, android.view.View playerView, android.view.View playerOverlay, android.view.View playerHeader, android.view.View playerFooter, android.widget.FrameLayout guideContainer, android.view.View guideHeader, com.cylara.commonui.databinding.LivePlayerControlsBinding playerControls, com.cylara.commonui.databinding.LiveErrorViewBinding errorOverlay) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.playerViewContainer = playerViewContainer;
        this.playerView = playerView;
        this.playerOverlay = playerOverlay;
        this.playerHeader = playerHeader;
        this.playerFooter = playerFooter;
        this.guideContainer = guideContainer;
        this.guideHeader = guideHeader;
        this.playerControls = playerControls;
        this.errorOverlay = errorOverlay;
    }
}
