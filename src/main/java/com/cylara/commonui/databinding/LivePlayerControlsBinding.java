/*
 * Declares the typed base for the live player controls. It exposes the overlay image button, two
 * FrameLayout containers and the captions image button. It keeps one player-data variable that a
 * concrete subclass binds to the overlay's icon and click and to the captions button's state.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;

/**
 * Binding of layout/live_player_controls.xml: the play/pause button over the player, the captions button and the cast button's place.
 */
public abstract class LivePlayerControlsBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton controlsOverlay;

    @NonNull
    public final FrameLayout controlsContainer;

    /**
     * Only exposed here; the subclass sets nothing on it or on controlsContainer.
     */
    @NonNull
    public final FrameLayout castButtonContainer;

    @NonNull
    public final ImageButton liveCaptions;

    protected LivePlayerData mData;

    protected LivePlayerControlsBinding(Object bindingComponent, View root, int localFieldCount, ImageButton controlsOverlay, FrameLayout controlsContainer, FrameLayout castButtonContainer, ImageButton liveCaptions) {
        super(bindingComponent, root, localFieldCount);
        this.controlsOverlay = controlsOverlay;
        this.controlsContainer = controlsContainer;
        this.castButtonContainer = castButtonContainer;
        this.liveCaptions = liveCaptions;
    }

    public abstract void setData(@Nullable LivePlayerData data);
}
