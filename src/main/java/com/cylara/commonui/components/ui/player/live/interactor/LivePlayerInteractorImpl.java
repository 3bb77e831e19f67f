/*
 * Supplies the live player's settings to the page loading in BffInteractorImpl: fixed content
 * type, brand and filter constants, plus the live channel, stream access name and analytic brand
 * kept in DataRepository. Authorization checks are passed straight to CloudPathManager's
 * authorizer.
 */
package com.cylara.commonui.components.ui.player.live.interactor;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.Single;

public class LivePlayerInteractorImpl extends BffInteractorImpl implements LivePlayerInteractor
{
    public LivePlayerInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider)
    {
        super(dataRepository, schedulerProvider);
    }

    /**
     * The page name is the last live channel id from getLastLiveChannelId. This is a different
     * repository read from the stored live channel id that getChannelName returns.
     */
    @Override
    public String getPageName() {
        return getStoredChannelId();
    }

    @Override
    public PageInfo.Page.ContentType getContentType() {
        return PageInfo.Page.ContentType.LIVE_SCHEDULE;
    }

    @Override
    public BrandType.Brand getBrand() {
        return BrandType.Brand.BONANZA;
    }

    @Override
    public PageInfo.Page.FilterType getFilterType() {
        return PageInfo.Page.FilterType.BONANZA_PAGE;
    }

    /**
     * Counts as loaded once a live channel has been stored, for example by setChannelAndStream.
     */
    @Override
    public boolean isLoaded() {
        return dataRepository.hasStoredLiveChannel();
    }

    @Override
    public String getChannelName() {
        return dataRepository.getStoredLiveChannelId();
    }

    @Override
    public String getStoredStreamAccessName() {
        return dataRepository.getStoredLiveStreamAccessName();
    }

    /**
     * Writes both values one after the other, so a later getChannelName and
     * getStoredStreamAccessName return this pair.
     */
    @Override
    public void setChannelAndStream(String channelId, String streamAccessName) {
        dataRepository.setStoredLiveChannelId(channelId);
        dataRepository.setStoredLiveStreamAccessName(streamAccessName);
    }

    @Override
    public String getAnalyticBrand() {
        return dataRepository.getStoredLiveAnalyticBrand();
    }

    @Override
    public void setAnalyticBrand(String analyticBrand) {
        dataRepository.setStoredLiveAnalyticBrand(analyticBrand);
    }

    public String getStoredChannelId() {
        return dataRepository.getLastLiveChannelId();
    }

    /**
     * Returns the authorizer's Single as it is. Neither scheduler from the constructor is applied
     * here.
     */
    @Override
    public Single<Boolean> checkCloudPathAuth(String channelId, String streamAccessName) {
        return CloudPathManager.getInstance().getAuthorizer().checkAuthorization(channelId, streamAccessName);
    }
}
