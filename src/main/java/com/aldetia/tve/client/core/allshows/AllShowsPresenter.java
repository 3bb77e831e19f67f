/*
 * Drives the all-shows screen from the cached curated_shows collection in Realm. setShelfProvider
 * checks for that cache. If it exists, tabs are built at once and CacheServiceOD is started to
 * refresh it, unless the service is already running. Otherwise getAllShows fetches the page,
 * stores it through AllShowsInteractor, and then builds the tabs. setTabsStream groups shows by
 * category into CollectionTabs, pushes them into a BehaviorSubject, and hands that subject to the
 * view. Subclasses supply the brand name used to build the appId.
 */
package com.aldetia.tve.client.core.allshows;

import android.content.Context;
import android.content.Intent;

import com.aldetia.tve.client.core.AppSettings;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.ShowContentManager;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.ui.CollectionTab;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.subjects.BehaviorSubject;

public abstract class AllShowsPresenter extends BasePresenter<AllShowsInterfaceView> {

    // Constants
    private static final String CATEGORY_ALL_SHOWS = "ALL";

    // Variables
    private boolean mInitialized = false;
    private Shelf mShelf;
    /**
     * Seeded with an empty list, so a subscriber sees an empty list before the first push and the
     * latest tabs after it.
     */
    private BehaviorSubject<List<CollectionTab<Show>>> mTabsStream = BehaviorSubject.create(new ArrayList<>());
    private AllShowsInteractor mAllShowsInteractor;

    public void setShelfProvider(ShelfProviderUtils provider, Context context) {
        // The flag is set before any loading, so isInitialized reports true even while a fetch is
        // pending or after it fails.
        mInitialized = true;

        Realm realm = Realm.getDefaultInstance();
        // Only the presence of the result is checked. That null check is still valid after the
        // Realm is closed just below.
        ShowCollection showCollectionResult = realm.where(ShowCollection.class).equalTo("id", "curated_shows").findFirst();
        realm.close();

        if (showCollectionResult != null) {
            // Fetch data and run background service to update data
            setTabsStream(provider);

            // This static flag stops a second service start while one is running.
            // AllShowsInteractor clears it after a non-presenter update.
            if (!CacheServiceOD.isAllShowsServiceRunning) {
                Timber.tag(CacheServiceOD.LOG_TAG).d("Run Service");

                // Start the cache service, passing in the page
                Intent mServiceIntent = new Intent(context, CacheServiceOD.class);
                mServiceIntent.putExtra("page", "all_shows");
                context.startService(mServiceIntent);
            } else {
                Timber.tag(CacheServiceOD.LOG_TAG).d("Service Running a Task");
            }
        } else {
            // With nothing cached, the spinner stays up until the network call answers.
            getAllShows(provider);
        }

    }

    /**
     * Method to get All Shows of brand
     *
     * @param provider - instance of the shelf provider
     */
    public void getAllShows(ShelfProviderUtils provider) {
        mAllShowsInteractor = new AllShowsInteractor();

        String constructedUrl = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues()
                .get("service_domain") + AppSettings.PATH_ALL_SHOWS_LAYOUT;
        // For example, a brand resolving to brandx gives the appId brandx-android.
        constructedUrl = constructedUrl.replace("{appId}", AppConfigurationManager.getInstance().getBrandName(getBrandName()) + "-android");
        constructedUrl = constructedUrl.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());

        // Results come back on the main thread and are tied to the view lifecycle, while the
        // request is subscribed on the client's default scheduler.
        getRetrofitClient().getEntity(constructedUrl)
                .compose(bindToLifecycleMainThread())
                .subscribeOn(RetrofitClient.Factory.getDefaultSubscriberScheduler())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Remove spinner and display error toast message
                        getView().removeSpinner();
                        getView().displayError();
                    }

                    @Override
                    public void onNext(Response<String> pageResponse) {
                        // Non-200 responses skip storage, but tabs are still built from whatever
                        // Realm already holds, which may be empty.
                        if (pageResponse.code() == 200) {
                            //Update All Shows Collection
                            mAllShowsInteractor.updateAllShowsCollection(pageResponse.body(), true);
                        }

                        // Set tab stream
                        setTabsStream(provider);
                    }
                });
    }

    /**
     * Set stream of tabs to display to page. Updates the dataset for the adapter
     *
     * @param provider - instance of provider
     */
    private void setTabsStream(ShelfProviderUtils provider) {
        mShelf = provider.getShelfByCollectionType(AppSettings.ENTITY_ALL_SHOWS_ID);
        List<CollectionTab<Show>> tabs = new ArrayList<>(4);
        List<String> categories = ShowContentManager.getInstance().getAllCategories(getRealm());
        // ALL is always first, so categories must be a mutable list.
        categories.add(0, CATEGORY_ALL_SHOWS);

        // Remove tabs when there is only one category
        if (categories.size() < 2) {
            getView().removeTab();
        }
        for (String category : categories) {
            ArrayList<Show> shows = ShowContentManager.getInstance().fetchAllShowsByCategory(getRealm(), category);
            // Categories with no shows get no tab, so the tab count can be lower than the category
            // count.
            if (shows.size() > 0) {
                tabs.add(new CollectionTab<>(category, shows, mShelf));
            }
        }
        // The tabs are pushed before initializeAdapter, so the subject replays them to the
        // adapter. Each call hands the adapter the subject again.
        mTabsStream.onNext(tabs);
        getView().removeSpinner();
        getView().initializeAdapter(mTabsStream);
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    // Override methods
    protected abstract String getBrandName();
}
