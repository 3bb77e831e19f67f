package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_view_watched_layer_bff.xml: the views its users read and the variables they set.
 */
public abstract class VodViewWatchedLayerBffBinding extends ViewDataBinding {
    protected VodViewWatchedLayerBffBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
