/*
 * Drives the home screen's feature carousel. It loads the carousel collection from Realm, using
 * cached data when present and a network refresh otherwise, and publishes the feature list through
 * a BehaviorSubject. While resumed, each emitted list rebuilds the view's pager adapter and page
 * indicator. ViewPager page changes and resume both call playVideo, which pushes PLAY messages
 * onto a second subject that the adapter also receives. On non-TV devices the first fetch runs in
 * initialize, and after onViewCreated every authenticated or not-authenticated event fetches
 * again.
 */
package com.aldetia.tve.client.core.home.presenter.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.aldetia.tve.client.core.base.delegates.ManagerDelegate;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.misc.ProjectConfigurationData;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;

/**
 * Subclasses implement homeDataRequestCompleted, which is called after the collections are built
 * and only while a view is attached.
 */
public abstract class HomePresenter<T extends HomeInterfaceView> extends BasePresenter<T> {
    protected abstract void homeDataRequestCompleted();

    private HomeInteractor mHomeInteractor;
    private Context mContext;

    private AuthManager mAuthManager = AuthManager.getInstance();
    private ShelfProviderUtils mShelfProvider;
    private Shelf mCarouselShelf;
    /**
     * Starts empty so size checks return 0 before any list arrives, and updateCarouselList relies
     * on that 0 to detect the first content.
     */
    private List<CarouselFeature> mCarouselFeatures = new ArrayList<>(1);
    /**
     * Holds the position saved through onSaveInstanceState; 0 is treated as nothing saved, so
     * onResume does not replay position 0.
     */
    private int mVideoPosition = 0;

    /**
     * Both subjects replay their latest value to new subscribers, so a list emitted while paused
     * still reaches the subscription made in the next onResume.
     */
    private BehaviorSubject<MessageVideo> mMessageVideoStream = BehaviorSubject.create();
    private BehaviorSubject<List<CarouselFeature>> mFeatureCarouselListStream = BehaviorSubject.create();

    protected void playVideo(int position) {
        // When not resumed, the PLAY message is dropped and carousel progress is not started.
        if (isResumed()) {
            Timber.d("Playing video: %d", position);
            mMessageVideoStream.onNext(new MessageVideo(MessageVideo.OPS.PLAY, position));
            getView().startCarouselProgress();
        }
    }

    private LiveScheduleEntry mLiveScheduleEntry;

    @SuppressWarnings("FeatureEnvy")
    public void fetchLiveScheduleEntry() {
        // The result is cached in the field until the next call, and the getter returns null
        // before the first fetch.
        mLiveScheduleEntry = LiveStreamingContentManager.getInstance().fetchEarliestLiveEntry(getRealm());
    }

    public LiveScheduleEntry getLiveScheduleEntry() {
        return mLiveScheduleEntry;
    }

    public void onViewCreated(Context context) {
        // Both auth streams are merged, so a switch to either state refetches the home data on the
        // main thread for as long as the lifecycle binding lasts.
        getManagers().getAuthManager()
                .getAuthEventEmitter().getAuthenticated()
                .mergeWith(getManagers().getAuthManager().getAuthEventEmitter().getNotAuthenticated())
                .compose(bindToLifecycleMainThread())
                .subscribe(e -> fetchHomeScreenDataBackground(context));
    }



    @Override
    public void onResume() {
        super.onResume();

        // Restores playback at the saved carousel position when one was recorded.
        if (mVideoPosition != 0) {
            playVideo(mVideoPosition);
        }

        // A new subscription is made on every resume, and the replaying subject redraws the
        // carousel with the last list; null lists are skipped.
        mFeatureCarouselListStream
                .filter(v -> v != null)
                .compose(bindToLifecycleMainThread())
                .subscribe(carouselArrays -> updateCarouselList(carouselArrays));
    }

    @Override
    public void initialize(@NonNull T view, @NonNull ManagerDelegate managerDelegate, @NonNull Resources resources,
                           RetrofitClient retrofitClient, Scheduler defaultSubscriberScheduler,
                           Realm realm, EventBus eventBus, ProjectConfigurationData projectConfigurationData,
                            Scheduler mainScheduler) {
        super.initialize(view, managerDelegate, resources, retrofitClient, defaultSubscriberScheduler, realm, eventBus, projectConfigurationData, mainScheduler);
        mContext = getManagers().getAppConfigurationManager().getContext();
        // TV devices skip this eager fetch and load only when the auth streams subscribed in
        // onViewCreated emit.
        if(!DeviceProfileUtils.isTV(mContext)) {
            fetchHomeScreenDataBackground(mContext);
        }
    }

/* show cached data */

    public void fetchHomeScreenDataBackground(Context context) {
        // This Realm instance is opened and closed within the method, and after closing, the
        // looked-up collection is only checked for null.
        Realm realm = Realm.getDefaultInstance();

        Shelf shelf = realm.where(Shelf.class)
                .equalTo("alias", "feature_carousel").findFirst();

        CarouselFeatureCollection carouselFeatureCollectionResult = null;
        CarouselFeatureCollection carouselFeatureCollectionObj;
        if (shelf != null) {
            carouselFeatureCollectionObj = realm.where(CarouselFeatureCollection.class)
                    .equalTo("id", shelf.getId()).findFirst();
            carouselFeatureCollectionResult = carouselFeatureCollectionObj;
        }
        realm.close();

        // When the cache holds the carousel, the UI is built from it at once and CacheServiceOD is
        // started for page "home", unless its static flag says it is already running. When the
        // cache is empty, the network path is taken instead.
        if (carouselFeatureCollectionResult != null) {
            mShelfProvider = new ShelfProviderUtils("home_layout", getProjectConfigurationData().isLandscape);
            initializeCollections();

            if (getView() != null) {
                getView().resetCarouselProgress();
                homeDataRequestCompleted();
            }

            if(!CacheServiceOD.isHomeServiceRunning) {
                Timber.tag(CacheServiceOD.LOG_TAG).d("Run Service");
                Intent intent = new Intent(context, CacheServiceOD.class);
                intent.putExtra("page", "home");
                context.startService(intent);
            }else{
                Timber.tag(CacheServiceOD.LOG_TAG).d("Service Running a Task");
            }
        } else {
            fetchHomeScreenData();
        }

    }

    /* cache service determines whether the home page cache needs refreshing.
    * if it does then this is how the data is refreshed.*/

    private void fetchHomeScreenData() {

        mHomeInteractor = new HomeInteractor();
        // zipWith pairs the cache check with the first true from isViewBound, so the refresh waits
        // until the view is bound; the combiner emits null. The work happens in onCompleted, and
        // onNext ignores its value.
        mHomeInteractor.checkHomePageCacheRefreshRequired()
                .<Boolean, Void>zipWith((((HomeInterfaceView) getView()).isViewBound().filter(aBoolean -> aBoolean)),
                        (aVoid, aBoolean) -> null)
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // The carousel items are updated before the shelf provider reads the
                        // layout, so initializeCollections sees the refreshed collection.
                        mHomeInteractor.updateFeatureCarouselItems();

                        mShelfProvider = new ShelfProviderUtils("home_layout", getProjectConfigurationData().isLandscape);
                        initializeCollections();

                        if (getView() != null) {
                            homeDataRequestCompleted();
                            getView().resetCarouselProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the carousel keeps whatever it last showed
                        // and subclasses are not notified.
                        Timber.d("Home request => %s", e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {}

                });

    }

    private void initializeCollections() {
        // Assumes the home layout contains a feature_carousel shelf, since its id is read
        // directly.
        mCarouselShelf = mShelfProvider.getShelfByCollectionType("feature_carousel");
        CarouselFeatureCollection featureCollection = getRealm()
                .where(CarouselFeatureCollection.class).equalTo("id", mCarouselShelf.getId()).findFirst();

        List<CarouselFeature> carouselFeatures;
        if(featureCollection != null){
            carouselFeatures = new ArrayList<>();

            // Either branch fills a new ArrayList with every item from getData in the same order.
            if(mAuthManager.isAuthenticated() && !getProjectConfigurationData().isPhone
                    && getProjectConfigurationData().isLandscape && !getProjectConfigurationData().isDeepLinking) {
                carouselFeatures.addAll(featureCollection.getData());
            } else {
                for (CarouselFeature carouselFeature : featureCollection.getData()) {
                    carouselFeatures.add(carouselFeature);
                }
            }

            // The list reaches updateCarouselList only through the subscription made in onResume.
            mFeatureCarouselListStream.onNext(carouselFeatures);

        }
    }

    /**
     * The first-content check reads the old list size before mCarouselFeatures is replaced at the
     * end. For example, an old size of 0 and a new size of 5 attaches the listener once; assigning
     * the list first would skip the attach.
     */
    final void updateCarouselList(List<CarouselFeature> carouselFeatures) {
        // The first time we init there's no listener, so attach it once some content arrives
        if(getFeatureCarouselSize() == 0 && carouselFeatures.size() != 0) {
            getView().setViewPagerListener(mPagerListener);
        }

        // The adapter receives the subjects themselves, so later emissions and PLAY messages reach
        // it directly.
        getView().setupCarouselPagerAdapter(mFeatureCarouselListStream, carouselFeatures.size(), mMessageVideoStream);
        getView().setupPageIndicator(carouselFeatures);

        mCarouselFeatures = carouselFeatures;
    }

    public void onSaveInstanceState(int cachedVideoPosition) {
        mVideoPosition = cachedVideoPosition;
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        // Per-presenter flag. The first scroll callback that sees content starts progress and
        // plays mVideoPosition modulo the size; for example, 7 with 5 features plays 2.
        Boolean started = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Every scroll callback resets progress and redraws the indicator from the current
            // list.
            if (getView() != null) {
                getView().resetCarouselProgress();

                getView().setupPageIndicator(getFeatureCarousal());

                if (!started && getFeatureCarouselSize() != 0) {
                    started = true;
                    getView().startCarouselProgress();
                    int newPosition = mVideoPosition % getFeatureCarouselSize();
                    playVideo(newPosition);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if(getFeatureCarouselSize() != 0) {
                // The modulo maps pager positions back into the list, so position 12 with 5
                // features plays 2. The size check prevents division by zero.
                int newPosition = position % getFeatureCarouselSize();
                playVideo(newPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };

    @NonNull
    private List<CarouselFeature> getFeatureCarousal() {
        return mCarouselFeatures;
    }

    public int getFeatureCarouselSize() {
        return getFeatureCarousal().size();
    }

    /**
     * Returns null until initializeCollections has run.
     */
    public Shelf getCarouselShelf() {
		return mCarouselShelf;
	}

}
