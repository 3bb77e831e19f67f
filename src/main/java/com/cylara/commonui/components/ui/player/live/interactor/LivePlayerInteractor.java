package com.cylara.commonui.components.ui.player.live.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;

import io.reactivex.Single;

/**
 * The live player's data: the live schedule page, the stored channel selection and analytic
 * brand, and the channel's playback authorization.
 */
public interface LivePlayerInteractor extends BffInteractor {
    boolean isLoaded();

    String getChannelName();

    String getStoredStreamAccessName();

    void setChannelAndStream(String channelId, String streamAccessName);

    String getAnalyticBrand();

    void setAnalyticBrand(String analyticBrand);

    Single<Boolean> checkCloudPathAuth(String channelId, String streamAccessName);
}
