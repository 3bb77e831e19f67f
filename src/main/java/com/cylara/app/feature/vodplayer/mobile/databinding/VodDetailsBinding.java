/*
 * Declares the details binding's one variable, an EpisodeListViewModel held in a protected field
 * that the subclass's setViewModel fills and getViewModel returns, null until set.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_fragment_video_details.xml: the video's details and its show's episodes.
 */
public abstract class VodDetailsBinding extends ViewDataBinding {
    @Nullable
    protected com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel mViewModel;

    protected VodDetailsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The implementation stores the model and calls invalidateAll so the views are rebound from
     * it.
     */
    public abstract void setViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel viewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel getViewModel() {
        return mViewModel;
    }

}
