/*
 * Declares the portrait playlist binding's one variable, a SharedViewModel kept in a protected
 * field that the subclass's setViewModel fills and getViewModel returns, null until set.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_fragment_playlist_portrait.xml: the playing video's playlist.
 */
public abstract class VodFragmentPlaylistPortraitBinding extends ViewDataBinding {
    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.SharedViewModel mViewModel;

    protected VodFragmentPlaylistPortraitBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The implementation stores the model and calls invalidateAll so the list is rebound from it.
     */
    public abstract void setViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SharedViewModel viewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.SharedViewModel getViewModel() {
        return mViewModel;
    }

}
