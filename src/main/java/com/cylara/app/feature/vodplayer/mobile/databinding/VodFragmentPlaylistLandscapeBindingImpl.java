/*
 * Feeds the landscape sheet's RecyclerView from the shared model's playlist LiveData, and also
 * accepts an episode model and a cast model. Each setter stores its model and calls invalidateAll,
 * and a change in the observed playlist sets the dirty flag through onFieldChange. Either way
 * executeBindings runs, clears the flag, registers the playlist in slot 0 and submits its current
 * value to the PlaylistAdapter.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;
import androidx.recyclerview.widget.RecyclerView;
import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.mobile.ui.PlaylistAdapter;

/**
 * Hand-written stand-in for the generated binding of layout/vod_fragment_playlist_landscape.xml: the playlist's videos in the sheet's PlaylistAdapter.
 */
public class VodFragmentPlaylistLandscapeBindingImpl extends VodFragmentPlaylistLandscapeBinding {
    private boolean dirty = true;
    private final RecyclerView playlist;

    public VodFragmentPlaylistLandscapeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field: the playlist LiveData registered in slot 0.
        super(bindingComponent, root, 1);
        mapBindings(bindingComponent, root, 1, null, null);
        // The layout must contain this id; a null view would make executeBindings throw once a
        // shared model is set.
        playlist = root.findViewById(R.id.playlistRecyclerView);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each of the three ids is matched in turn and routed to its typed setter; a wrong object
        // type throws ClassCastException, and unknown ids return false.
        if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.cylara.app.feature.vodplayer.common.vm.SharedViewModel) variable);
            return true;
        }
        if (BR.episodeViewModel == variableId) {
            setEpisodeViewModel((com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel) variable);
            return true;
        }
        if (BR.castViewModel == variableId) {
            setCastViewModel((com.cylara.app.feature.vodplayer.common.vm.CastViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSharedViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SharedViewModel sharedViewModel) {
        this.mSharedViewModel = sharedViewModel;
        invalidateAll();
    }

    @Override
    public void setEpisodeViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel episodeViewModel) {
        this.mEpisodeViewModel = episodeViewModel;
        invalidateAll();
    }

    @Override
    public void setCastViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.CastViewModel castViewModel) {
        this.mCastViewModel = castViewModel;
        invalidateAll();
    }

    /** Any of the LiveData read below changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a playlist change during the read marks the binding dirty
            // again.
            dirty = false;
        }
        final com.cylara.app.feature.vodplayer.common.vm.SharedViewModel viewModel = mSharedViewModel;
        // Without a shared model nothing is registered or submitted.
        if (viewModel != null) {
            updateLiveDataRegistration(0, viewModel.getPlaylist());
            // The playlist is submitted only when the adapter is a PlaylistAdapter and the value
            // is non-null; otherwise the rows stay as they were.
            if (playlist.getAdapter() instanceof PlaylistAdapter && viewModel.getPlaylist().getValue() != null) {
                ((PlaylistAdapter) playlist.getAdapter()).submit(viewModel.getPlaylist().getValue());
            }
        }
    }
}
