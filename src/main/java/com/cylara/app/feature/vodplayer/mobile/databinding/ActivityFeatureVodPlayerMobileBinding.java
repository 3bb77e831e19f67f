package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_feature_vod_player_mobile.xml: the containers of the player, its details, playlist and end card, over the player's view model.
 */
public abstract class ActivityFeatureVodPlayerMobileBinding extends ViewDataBinding {
    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel mViewModel;

    protected ActivityFeatureVodPlayerMobileBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel viewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel getViewModel() {
        return mViewModel;
    }

}
