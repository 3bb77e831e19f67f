/*
 * Binds a discovery item. The story's tile supplies the CTA text, visibility and click handler and
 * the video view's content description. When the item is marked current, the player controller is
 * asked to play the tile's video into that view. Each of the four setters ORs bit 0 into
 * mDirtyFlags and requests a rebind. executeBindings clears the flags and recomputes every view
 * from the stored fields, following item to tile to CTA with a null check at each step.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brilelix.uicvideoplayer.controller.VideoPlayerController;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.VideoStoryItem;

/**
 * Hand-written stand-in for the generated binding of layout/discovery_item.xml: the current story
 * plays its stream in the video view; its call to action shows its title and reports the item.
 */
public class DiscoveryItemBindingImpl extends DiscoveryItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.shared_element_view, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.discovery_cta, 2);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DiscoveryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the video view at 1 and the CTA button at 2, matching the id
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DiscoveryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brilelix.uicvideoplayer.ui.ExoPlayerVideoView) bindings[1]
            , (android.widget.Button) bindings[2]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only item and eventHandler can be reached by id. playerController and isCurrent have to
        // be set through their own setters.
        if (BR.item == variableId) {
            setItem((VideoStoryItem) variable);
            return true;
        }
        if (BR.eventHandler == variableId) {
            setEventHandler((ItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable VideoStoryItem item) {
        this.mItem = item;
        markDirty();
    }

    @Override
    public void setPlayerController(@Nullable VideoPlayerController playerController) {
        this.mPlayerController = playerController;
        markDirty();
    }

    @Override
    public void setEventHandler(@Nullable ItemListener eventHandler) {
        this.mEventHandler = eventHandler;
        markDirty();
    }

    @Override
    public void setIsCurrent(boolean isCurrent) {
        this.mIsCurrent = isCurrent;
        markDirty();
    }

    private void markDirty() {
        synchronized (this) {
            // The OR keeps any bits already set; only bit 0 is used.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter called during binding marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        final VideoStoryItem item = mItem;
        final ItemListener listener = mEventHandler;
        // A null at any step from item to tile to CTA leaves the later values null too, which
        // hides the CTA below.
        final VideoStoryItem.VideoStoryTile tile = item == null ? null : item.getVideoStoryTile();
        final CallToAction cta = tile == null ? null : tile.getCta();
        discoveryCta.setText(cta == null ? null : cta.getTitle());
        discoveryCta.setVisibility(cta == null ? View.GONE : View.VISIBLE);
        // There is no click handler unless both a CTA and an event handler exist. The lambda
        // captures this pass's item, so a later setItem needs another pass before the new item is
        // reported.
        discoveryCta.setOnClickListener(cta == null || listener == null ? null : v -> listener.onItemClicked(item));
        sharedElementView.setContentDescription(tile == null ? null : tile.getOnClickAriaLabel());
        // Playback needs all four conditions: the item is current, a controller is set, and there
        // is a tile with a video URL. Every setter triggers a rebind, so play is called again on
        // each pass while these hold. For example, setting the event handler on the current item
        // calls play a second time.
        if (mIsCurrent && mPlayerController != null && tile != null && tile.getVideoUrl() != null) {
            mPlayerController.play(tile.getVideoUrl(), sharedElementView, false);
        }
    }
}
