/*
 * Shows the watchlist shelf. It reads a cached watchlist request body from Realm, posts it to the
 * watchlist page endpoint, parses the returned page into carousel features and swaps in a new list
 * adapter. The fetch runs on construction, on every resume and on each WatchlistUpdate event
 * received while registered on the EventBus. Registration happens in onCreate and is removed in
 * onPause. Results are observed on the Android main thread, so the list and adapter are replaced
 * there. The continue-watching item goes first, and later shelf items belonging to its show are
 * dropped.
 */
package com.aldetia.tve.client.mobile.home;

import android.content.Context;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.WatchlistCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.watchlist.WatchlistContent;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.list.BundleCreator;
import com.aldetia.tve.client.core.ui.list.ListItemViewAdapter;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.home.categories.CategoriesRecyclerView;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WatchListRecyclerView extends CategoriesRecyclerView {
    /**
     * Rebuilt from scratch for each parsed response; updateWatchlist hands this same list to the
     * adapter.
     */
    private ArrayList<CarouselFeature> mHomeWatchListCollection;
    /**
     * Last request body read from Realm; while it is null no request is sent.
     */
    private WatchlistContent mWatchlistContent;

    public WatchListRecyclerView(Context context,
                                 NavigationDelegate navigationDelegate,
                                 List items,
                                 BindContext bindContext,
                                 Shelf shelf,
                                 BundleCreator bundleCreator) {

        super(context, navigationDelegate, items, bindContext, shelf, bundleCreator);
        getWatchlistContent();

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // isRegistered guards against a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWatchlistContent();
    }

    /**
     * EventBus finds this method by its name and delivers each posted WatchlistUpdate on the main
     * thread; every update triggers a full refetch.
     */
    public void onEventMainThread(WatchlistUpdate watchlistUpdate) {
            getWatchlistContent();
    }

    /**
     * A new adapter is created on each refresh instead of updating the old one, so all rows are
     * bound again from mHomeWatchListCollection.
     */
    private void updateWatchlist() {
         mItemList = mHomeWatchListCollection;
        ListItemViewAdapter mYouMayWantAdapter;
        mYouMayWantAdapter = new ListItemViewAdapter(getContext(), mItemList, mBindContext, mShelf);

        this.setAdapter(mYouMayWantAdapter);
    }


    public void getWatchlistContent() {

        mWatchlistContent = getRealmWatchlistContentObject();
        // No request is sent when the cache is missing or empty, so the shelf keeps its current
        // items.
        if (mWatchlistContent != null) {
            String ext = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain");
            // The URL is the configured service domain followed by the page path; for a brand name
            // "abc", {appId} becomes "abc-android", and {deviceType} comes from the app config.
            String entity_url = ext + "apps/{appId}/pages/watchlist?device={deviceType}";
            entity_url = entity_url.replace("{appId}", AppConfigurationManager.getInstance().getBrandName(BuildConfigHelper.BRAND_NAME) + "-android");
            entity_url = entity_url.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());
            // The call is subscribed on the client's default scheduler, and its result is
            // delivered on the main thread, where the adapter is replaced.
            RetrofitClient.Factory.create().getWatchlistContent(entity_url, mWatchlistContent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(RetrofitClient.Factory.getDefaultSubscriberScheduler())
                    .subscribe(new Subscriber<Response<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, so the shelf keeps whatever it showed
                            // before.
                            Timber.d("WatchlistPresenter =>" + e.getMessage());

                        }

                        @Override
                        public void onNext(final Response<String> pageResponse) {


                            // Only an HTTP 200 body is parsed; any other code, including other 2xx
                            // codes, leaves the list untouched.
                            if (pageResponse.code() == 200) {

                                updateWatchlistCollection(pageResponse.body());
                                   updateWatchlist();
                            }
                        }
                    });
        }
    }

    public void updateWatchlistCollection(final String pageResponse) {
        mHomeWatchListCollection = new ArrayList<>();

        CoreTypeAdapterFactory factory = new CoreTypeAdapterFactory();
        Gson gsonAll = new Gson();


        // The page is decoded with a Realm-safe Gson built around the core adapter factory.
        Page pageCollection = JSONUtils.getRealmSafeGson(factory).fromJson(pageResponse, Page.class);
        String continueWatchingShowID = "";

        // Modules are handled in order, and only those with an alias and type "shelf" in any case
        // contribute. continueWatchingShowID is set only once the continue-watching module is
        // reached, so shelves before it are not filtered.
        for (com.aldetia.tve.client.core.model.core.Module mod : pageCollection.getModules()) {
            if (mod.getAlias() != null) {
                if (mod.getType().equalsIgnoreCase("shelf")) {
                    // The module data is serialised again and wrapped as {"items": ...} so it can
                    // be decoded as a CarouselFeatureCollection.
                    String data = String.format("{ \"items\": %s }", gsonAll.toJson(mod.getData()));

                    CoreTypeAdapterFactory factory1 = new CoreTypeAdapterFactory(1L,
                            "continue_watching");
                    // gsonAll is replaced here, so from the second shelf on, the serialisation
                    // step above also uses this Realm-safe Gson instead of the plain one.
                    gsonAll = JSONUtils.getRealmSafeGsonForSerialization(factory1);

                    CarouselFeatureCollection mShelf = gsonAll.fromJson(data,
                            CarouselFeatureCollection.class);

                    // Only the first continue-watching item is kept, inserted at index 0, and its
                    // parent guid becomes the show to filter out of the later shelves.
                    if (mod.getAlias().equalsIgnoreCase("continueWatching")) {
                        if (mShelf.getData().size() > 0) {
                            CarouselFeature mFeatureArchive = mShelf.getData().first();
                            continueWatchingShowID = mFeatureArchive.getParentGuid();
                            mHomeWatchListCollection.add(0, mShelf.getData().first());
                        }
                    } else {
                        // Wipe away all related videos of the Continue Watching show
                        for (CarouselFeature feature : mShelf.getData()) {

                            // Example: if continue watching holds an item with parent guid S1, a
                            // later item with guid S1 or parent guid S1 is skipped, while one with
                            // parent S2 is added. With no continue-watching item the id stays
                            // empty and every feature is kept.
                            if (continueWatchingShowID.length() > 0) {
                                if ((continueWatchingShowID.equals(feature.getParentGuid())) || (continueWatchingShowID.equals(feature.getGuid()))
                                        ) {

                                } else {
                                    mHomeWatchListCollection.add(feature);
                                }
                            } else {
                                mHomeWatchListCollection.add(feature);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the cached request body stored under id "watchlist_page" and decodes it with plain
     * Gson.
     */
    public WatchlistContent getRealmWatchlistContentObject() {
        Realm realm = Realm.getDefaultInstance();
        Gson gson = new Gson();

        final WatchlistCollection watchlistRealmObject = realm.where(WatchlistCollection.class)
                .equalTo("id", "watchlist_page").findFirst();

        if (watchlistRealmObject != null) {
            String cachedWatchlist = watchlistRealmObject.getData();
            mWatchlistContent = gson.fromJson(cachedWatchlist, WatchlistContent.class);

            //Check for the edge case
            if (mWatchlistContent.getContinue_watching().size() < 1 && mWatchlistContent.getSaved_shows().size() < 1) {
                mWatchlistContent = null;
            }

        }

        // The Realm is closed only after the cached string has been read and decoded.
        realm.close();
        return mWatchlistContent;
    }


}
