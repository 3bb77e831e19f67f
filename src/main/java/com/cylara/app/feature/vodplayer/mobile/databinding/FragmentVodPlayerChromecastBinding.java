package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_vod_player_chromecast.xml: the views its users read and the variables they set.
 */
public abstract class FragmentVodPlayerChromecastBinding extends ViewDataBinding {
    protected FragmentVodPlayerChromecastBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
