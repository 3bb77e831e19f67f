/*
 * Declares the typed base for the loading overlay: it exposes the ProgressBar spinner and keeps
 * one player-data variable, set through setData, whose buffering observable a concrete subclass
 * maps to the spinner's visibility.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;

/**
 * Binding of layout/live_loading_view.xml: the spinner while the player buffers.
 */
public abstract class LiveLoadingViewBinding extends ViewDataBinding {
    /**
     * Found by id; the subclass shows or hides it on each pass.
     */
    @NonNull
    public final ProgressBar loadingIndicator;

    protected LivePlayerData mData;

    protected LiveLoadingViewBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar loadingIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.loadingIndicator = loadingIndicator;
    }

    public abstract void setData(@Nullable LivePlayerData data);
}
