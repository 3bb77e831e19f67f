package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_view_more_episodes_item.xml: the views its users read and the variables they set.
 */
public abstract class VodViewMoreEpisodesItemBinding extends ViewDataBinding {
    protected VodViewMoreEpisodesItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
