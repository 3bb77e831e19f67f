package com.cylara.nbcapp.feature;

import android.content.Context;
import android.content.Intent;

import com.cylara.app.feature.vodplayer.common.model.VodEpisodeInput;
import com.cylara.app.feature.vodplayer.common.model.VodPlaylistInput;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.base.feature.model.FeatureRequest;
import com.cylara.base.feature.model.PlaylistReference;
import com.cylara.logic.managers.NavigationManager;

/**
 * The app module's feature opener, set on the NavigationManager by the application: a video by its
 * guid, or a playlist by its machine name, opens in the VOD player.
 */
public class FeatureListener implements NavigationManager.FeatureListener {
    private final Context context;

    public FeatureListener(Context context) {
        this.context = context;
    }

    @Override
    public Intent createIntent(FeatureRequest request) {
        if (request.getReference() instanceof PlaylistReference) {
            return VodPlayerMobileFeatureActivity.Companion.createIntent(context,
                    new VodPlaylistInput(((PlaylistReference) request.getReference()).getPlaylistMachineName()));
        }
        return VodPlayerMobileFeatureActivity.Companion.createIntent(context, new VodEpisodeInput(request.getMpxGuid()));
    }
}
