package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_player_controls.xml: the views its users read and the variables they set.
 */
public abstract class LivePlayerControlsBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View controlsOverlay;

    @NonNull
    public final android.widget.FrameLayout controlsContainer;

    @NonNull
    public final android.widget.FrameLayout castButtonContainer;

    protected LivePlayerControlsBinding(Object bindingComponent, View root, int localFieldCount, android.view.View controlsOverlay, android.widget.FrameLayout controlsContainer, android.widget.FrameLayout castButtonContainer) {
        super(bindingComponent, root, localFieldCount);
        this.controlsOverlay = controlsOverlay;
        this.controlsContainer = controlsContainer;
        this.castButtonContainer = castButtonContainer;
    }
}
