/*
 * Supplies carousel pages to a pager. It subscribes to a stream of carousel feature lists,
 * replaces its list with each emission and asks the pager to refresh. For each position it looks
 * up the matching show in the default Realm. It then builds a live-style view when the feature's
 * media category is "Live" in any case, and a normal view otherwise. Both kinds get the shared
 * video event stream and the navigation delegate. Pages run their own destroyView before the base
 * class removes them.
 */
package com.aldetia.tve.client.mobile.home;

import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxrelay.PublishRelay;
import com.aldetia.tve.client.core.base.BasePagerAdapter;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.home.BaseCarouselView;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.mobile.home.carousel.cpc.CPCCarouselView;
import com.aldetia.tve.client.mobile.home.carousel.normal.NormalCarouselView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CarouselViewAdapter extends BasePagerAdapter<BaseCarouselView>{
    /**
     * Starts empty, so getItemCount returns 0 before the first emission; each emission replaces
     * this reference with the emitted list itself.
     */
    private List<CarouselFeature> mCarouselFeatures = new ArrayList<>();
    private final Observable<MessageVideo> mVideoStream;
    private final Observable<Boolean> mObservable;
    private final Observable<Boolean> mNormalViewObservable;
    private final PublishRelay<Boolean> mPublishRelayPlay;
    private final NavigationDelegate mNavigationDelegate;

    public CarouselViewAdapter(Observable<List<CarouselFeature>> homeCarouselFeatures,
                               List<Subscription> subscriptionList,
                               Observable<MessageVideo> videoEventStream,
                               Observable<Boolean> expandObservable,
                               PublishRelay<Boolean> publishRelayPlay,
                               NavigationDelegate navigationDelegate) {
        super(subscriptionList, true);
        this.mVideoStream = videoEventStream;
        this.mObservable = expandObservable;
        this.mNormalViewObservable = publishRelayPlay;
        this.mPublishRelayPlay = publishRelayPlay;

        // The subscription is stored in the inherited mSubscriptions list; notifyDataSetChanged
        // makes the pager query getItemCount again and rebuild its pages from the new list.
        Subscription subscription =
                homeCarouselFeatures.subscribe(new Action1<List<CarouselFeature>>() {
                    @Override
                    public void call(List<CarouselFeature> carouselFeatures) {
                        mCarouselFeatures = carouselFeatures;
                        notifyDataSetChanged();
                    }
                });
        mSubscriptions.add(subscription);
        this.mNavigationDelegate = navigationDelegate;
    }

    @Override
    public int getItemCount() {
        return mCarouselFeatures.size();
    }

    @Override
    public BaseCarouselView instantiateAndReturnObject(ViewGroup container, int position) {
        final CarouselFeature carouselFeature = mCarouselFeatures.get(position);

        // A feature of type "program" is looked up by its own guid; any other type is looked up by
        // its parent guid.
        final String showId;
        if ("program".equals(carouselFeature.getType())) {
            showId = carouselFeature.getGuid();
        } else {
            showId = carouselFeature.getParentGuid();
        }

        //Fetch the show from realm by its id
        Realm realm = Realm.getDefaultInstance();

        // show stays null when no stored Show has that guid, and the view is built with null in
        // that case; finally closes the Realm even if the query throws.
        Show show = null;
        try {
            RealmResults<Show> showList = realm.where(Show.class).equalTo("guid", showId).findAll();
            if (showList.size() > 0) {
                show = showList.first();
            }
        } finally {
            realm.close();
        }

        BaseCarouselView carouselView;
        // equalsIgnoreCase makes "live" or "LIVE" choose the live view too, and a null media
        // category returns false, so it gets the normal view.
        if ("Live".equalsIgnoreCase(carouselFeature.getMediaCategory())) {
            carouselView = new CPCCarouselView(container.getContext(),
                    carouselFeature, mVideoStream, mObservable, mNormalViewObservable, position, show);
        } else {
            carouselView = new NormalCarouselView(container.getContext(),
                    carouselFeature, mVideoStream, mPublishRelayPlay,
                    position, show);
        }
        carouselView.setNavigationDelegate(mNavigationDelegate);
        return carouselView;
    }


    /**
     * The cast assumes every page object came from instantiateAndReturnObject; destroyView runs
     * before the base class removes the page from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((BaseCarouselView)object).destroyView();
        super.destroyItem(container, position, object);
    }

    /**
     * Each carousel view is itself the page view, so it is returned unchanged.
     */
    @Override
    protected View extractViewFromContainer(BaseCarouselView container) {
        return container;
    }
}
