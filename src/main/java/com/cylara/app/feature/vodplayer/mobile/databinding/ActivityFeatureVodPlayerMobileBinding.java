package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_feature_vod_player_mobile.xml: the views its users read and the variables they set.
 */
public abstract class ActivityFeatureVodPlayerMobileBinding extends ViewDataBinding {
    protected ActivityFeatureVodPlayerMobileBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
