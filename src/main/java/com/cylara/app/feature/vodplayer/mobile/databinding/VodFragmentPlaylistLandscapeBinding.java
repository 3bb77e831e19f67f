/*
 * Declares the landscape playlist binding's three variables, a SharedViewModel, an
 * EpisodeViewModel and a CastViewModel. Each is held in a protected field that its abstract setter
 * fills in the subclass and its getter returns, null until set.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_fragment_playlist_landscape.xml: the playing video's playlist in the sheet over the video.
 */
public abstract class VodFragmentPlaylistLandscapeBinding extends ViewDataBinding {
    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.SharedViewModel mSharedViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel mEpisodeViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.CastViewModel mCastViewModel;

    protected VodFragmentPlaylistLandscapeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The implementation stores the model and invalidates the binding; the list's rows come from
     * this model's playlist.
     */
    public abstract void setSharedViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SharedViewModel sharedViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.SharedViewModel getSharedViewModel() {
        return mSharedViewModel;
    }

    /**
     * Stored and returned by getEpisodeViewModel; setting it schedules a rebind.
     */
    public abstract void setEpisodeViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel episodeViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel getEpisodeViewModel() {
        return mEpisodeViewModel;
    }

    /**
     * Stored and returned by getCastViewModel; setting it also schedules a rebind.
     */
    public abstract void setCastViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.CastViewModel castViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.CastViewModel getCastViewModel() {
        return mCastViewModel;
    }

}
