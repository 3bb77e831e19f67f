/*
 * Declares the discovery item layout's video view and call-to-action button. It also declares four
 * bindable variables: the story item, the player controller, the event handler and whether the
 * item is current. The setters are left to the subclass so it can schedule a rebind, and the
 * getters only return the stored fields.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/discovery_item.xml: the views its users read and the variables they set.
 */
public abstract class DiscoveryItemBinding extends ViewDataBinding {
    /**
     * Final, and filled by the constructor from the view the subclass found.
     */
    @NonNull
    public final com.brilelix.uicvideoplayer.ui.ExoPlayerVideoView sharedElementView;

    @NonNull
    public final android.widget.Button discoveryCta;

    /**
     * May be null. The subclass then clears the CTA and skips playback.
     */
    @Bindable
    protected com.cylara.data.model.api.bff.VideoStoryItem mItem;

    @Bindable
    protected com.brilelix.uicvideoplayer.controller.VideoPlayerController mPlayerController;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mEventHandler;

    /**
     * A primitive, so it is false until setIsCurrent is called.
     */
    @Bindable
    protected boolean mIsCurrent;

    protected DiscoveryItemBinding(Object bindingComponent, View root, int localFieldCount,
                                   com.brilelix.uicvideoplayer.ui.ExoPlayerVideoView sharedElementView, android.widget.Button discoveryCta) {
        super(bindingComponent, root, localFieldCount);
        this.sharedElementView = sharedElementView;
        this.discoveryCta = discoveryCta;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.VideoStoryItem item);

    /**
     * Returns the last item set, or null if none was.
     */
    public com.cylara.data.model.api.bff.VideoStoryItem getItem() {
        return mItem;
    }

    public abstract void setPlayerController(@Nullable com.brilelix.uicvideoplayer.controller.VideoPlayerController playerController);

    public com.brilelix.uicvideoplayer.controller.VideoPlayerController getPlayerController() {
        return mPlayerController;
    }

    public abstract void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler);

    public com.cylara.commonui.components.base.adapter.ItemListener getEventHandler() {
        return mEventHandler;
    }

    public abstract void setIsCurrent(boolean isCurrent);

    /**
     * Returns the last value passed to setIsCurrent, or false if none was.
     */
    public boolean getIsCurrent() {
        return mIsCurrent;
    }
}
