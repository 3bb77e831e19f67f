/*
 * Contract through which the home presenter drives the view: carousel pager and page indicator
 * setup, a page change listener, and resetting or starting carousel progress.
 */
package com.aldetia.tve.client.core.home.presenter.home;

import android.support.v4.view.ViewPager;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;

import java.util.List;

import rx.Observable;

public interface HomeInterfaceView extends BaseInterfaceView {
    void setupPageIndicator(List<CarouselFeature> carouselFeatures);
    /**
     * Features and live preview updates arrive as observables; the multiplier is handed to the
     * pager adapter.
     */
    void setupCarouselPagerAdapter(Observable<List<CarouselFeature>> carouselFeatures, int carouselPageMultiplier, Observable<MessageVideo> livePreviewUpdate);
    void setViewPagerListener(ViewPager.OnPageChangeListener listener);
    void resetCarouselProgress();
    void startCarouselProgress();
}
