package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_fragment_playlist_landscape.xml: the views its users read and the variables they set.
 */
public abstract class VodFragmentPlaylistLandscapeBinding extends ViewDataBinding {
    protected VodFragmentPlaylistLandscapeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
