package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_movie_smart_tile_video_item.xml: the views its users read and the variables they set.
 */
public abstract class BffMovieSmartTileVideoItemBinding extends ViewDataBinding {
    protected BffMovieSmartTileVideoItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
