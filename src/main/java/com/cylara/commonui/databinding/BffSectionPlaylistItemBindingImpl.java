/*
 * Shows a playlist row from an EpisodeTile and forwards taps to an ItemListener. setPlaylistItem
 * and setListener, called directly or through setVariable with BR.playlistItem or BR.listener,
 * store the value and set the dirty bit. They then notify observers of this binding about that
 * property and ask for a rebind. executeBindings sets the title text and the click listener from
 * both fields. mapBindings fills a two-slot array, with the root in slot 0 and the title TextView
 * in slot 1.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout-v21/bff_section_playlist_item.xml:
 * the playlist's title; a tap reports the playlist tile to the listener.
 */
public class BffSectionPlaylistItemBindingImpl extends BffSectionPlaylistItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The title view, reachable only through this field because the base class exposes no views.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BffSectionPlaylistItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root and the title view; the null tables mean no child is found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BffSectionPlaylistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clearing the tag after mapping keeps the layout's binding tag from staying on the view.
        this.mboundView1.setTag(null);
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
        if (BR.playlistItem == variableId) {
            setPlaylistItem((com.cylara.data.model.api.bff.EpisodeTile) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((com.cylara.commonui.components.base.adapter.ItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPlaylistItem(@Nullable com.cylara.data.model.api.bff.EpisodeTile playlistItem) {
        this.mPlaylistItem = playlistItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding, which is itself an Observable, that the item
        // changed; the rebind request follows separately.
        notifyPropertyChanged(BR.playlistItem);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener) {
        this.mListener = listener;
        synchronized (this) {
            // Shares bit 0x1 with the item setter, so a new listener also resets the title on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cylara.data.model.api.bff.EpisodeTile playlistItem = mPlaylistItem;
        final com.cylara.commonui.components.base.adapter.ItemListener listener = mListener;
        // A null item or a null playlist tile leaves the title empty; for example, an EpisodeTile
        // without a playlist tile still binds but shows no text.
        mboundView1.setText(playlistItem == null || playlistItem.getPlaylistTile() == null ? null : playlistItem.getPlaylistTile().getTitle());
        // The lambda captures this pass's item, and the listener receives the whole EpisodeTile,
        // not its playlist tile. If either field is null, the row has no click listener.
        mboundView0.setOnClickListener(playlistItem == null || listener == null ? null : v -> listener.onItemClicked(playlistItem));
    }
}
