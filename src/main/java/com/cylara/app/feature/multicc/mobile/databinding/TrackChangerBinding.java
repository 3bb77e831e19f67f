/*
 * Base of the track changer layout's binding. The subclass constructor passes in the layout's two
 * RecyclerViews, and subclasses implement setViewModel to store the view model that getViewModel
 * returns.
 */
package com.cylara.app.feature.multicc.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/track_changer_fragment.xml: the views its users read and the variables they set.
 */
public abstract class TrackChangerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView audioList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView subtitleList;

    @androidx.databinding.Bindable
    protected com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel mViewModel;

    @Nullable
    public com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel viewModel);

    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * TrackChangerBindingImpl passes 0.
     */
    protected TrackChangerBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView audioList, androidx.recyclerview.widget.RecyclerView subtitleList) {
        super(bindingComponent, root, localFieldCount);
        this.audioList = audioList;
        this.subtitleList = subtitleList;
    }
}
