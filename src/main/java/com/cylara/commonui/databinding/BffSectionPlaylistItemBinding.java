/*
 * Declares the playlist item binding with two variables: the EpisodeTile to show and the
 * ItemListener told of taps. It exposes no views, so subclasses hold their own.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/bff_section_playlist_item.xml: the views its users read and the variables they set.
 */
public abstract class BffSectionPlaylistItemBinding extends ViewDataBinding {
    @Bindable
    protected com.cylara.data.model.api.bff.EpisodeTile mPlaylistItem;

    /**
     * May be null, in which case the implementation sets no click listener on the row.
     */
    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mListener;

    protected BffSectionPlaylistItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPlaylistItem(@Nullable com.cylara.data.model.api.bff.EpisodeTile playlistItem);

    public abstract void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener);
}
