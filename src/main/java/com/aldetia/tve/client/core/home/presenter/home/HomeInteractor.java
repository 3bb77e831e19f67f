/*
 * Fetches the home page JSON and a preview clip feed over Retrofit and turns them into Realm data
 * for the home screen. checkHomePageCacheRefreshRequired combines both requests. The home response
 * is cached whole as a Screen and then split per module into shelf collection records keyed by
 * list id. The preview feed is held only in mPreviewClipFeed, so updateFeatureCarouselItems does
 * anything only after that request has emitted, when it copies matching clip content onto video
 * carousel features. Each Realm access opens the default instance and closes it before returning.
 */
package com.aldetia.tve.client.core.home.presenter.home;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.EpisodeCollection;
import com.aldetia.tve.client.core.model.core.Item;
import com.aldetia.tve.client.core.model.core.ModuleItem;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.PageItem;
import com.aldetia.tve.client.core.model.core.PreviewClipFeed;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Screen;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.Timber;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class HomeInteractor {
    /**
     * Used as the tag when a preview clip match is logged.
     */
    private static final String LOG_TAG = HomeInteractor.class.getSimpleName();

    /**
     * Stays null until the preview clip observable emits; while null, updateFeatureCarouselItems
     * is a no-op.
     */
    private PreviewClipFeed mPreviewClipFeed;
    /**
     * Reloaded from the config key "olympics_images" on every addOlympicCarouselObject call and
     * stored as the synthetic feature's serialized images.
     */
    private String mOlympicsImages = "";

    public HomeInteractor() {}

    public Observable<Void> checkHomePageCacheRefreshRequired() {

        // Check for home screen cache refresh first..
        Observable<Void> observable = null;
        if (null == observable) {
            observable = getHomeScreenData();
        } else {
            observable = Observable.combineLatest(observable, getHomeScreenData(), (result1, result2) -> result2);
        }

        // Then check for preview clips..
        observable = Observable.combineLatest(observable, getPreviewClipContent(), (result1, result2) -> result2);

        return observable;
    }

    public Observable<Void> getHomeScreenData() {
        // Built from the config value "service_domain" plus a path template whose placeholders are
        // replaced literally, e.g. brand "x" gives appId "x-android".
        String url = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain") + "apps/{appId}/pages/home?device={deviceType}";
        url = url.replace("{appId}", AppConfigurationManager.getInstance().getBrandName(BuildConfigHelper.BRAND_NAME) + "-android");
        url = url.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());

        // subscribeOn sets the scheduler for the request, and observeOn moves the flatMap onto the
        // Android main thread, so the Realm writes in caching and shelf building run there.
        Observable<Void> retVal = getRetrofitClient().getEntity(url)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribeOn(getDefaultSubscriberScheduler())
                                                                .flatMap(screenResponse -> {
                                                                    // Any other status skips caching and leaves existing
                                                                    // Realm data as it was, yet the stream still emits.
                                                                    if (screenResponse.code() == 200) {
                                                                        cacheHomeScreenResponse(screenResponse.body());
                                                                        buildShelves(screenResponse.body());
                                                                    }
                                                                    return Observable.just(null);
                                                                });
        return retVal;
    }

    /**
     * Parses the body into a Screen with a factory built from 1 and "home_layout" and upserts it
     * in one transaction. A RuntimeException cancels the transaction and is rethrown, so it
     * reaches the observable chain as an error.
     */
    private void cacheHomeScreenResponse(String screenResponse) {
        CoreTypeAdapterFactory coreTypeAdapterFactory = new CoreTypeAdapterFactory(1, "home_layout");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            Screen obj = JSONUtils.getRealmSafeGson(coreTypeAdapterFactory).fromJson(screenResponse, Screen.class);
            realm.copyToRealmOrUpdate(obj);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        } finally {
            realm.close();
        }
    }

    /**
     * Parses the same body twice: as a PageItem through the Realm-safe Gson to walk its modules,
     * and as a Page through plain Gson, whose module data is reserialized for caching. Watchlist
     * modules are skipped entirely.
     */
    private void buildShelves(String homePageResponse) {
        CoreTypeAdapterFactory coreTypeAdapterFactory = new CoreTypeAdapterFactory();
        PageItem homePageItem = JSONUtils.getRealmSafeGson(coreTypeAdapterFactory).fromJson(homePageResponse, PageItem.class);

        Gson gson = new Gson();
        Page homePageResponse1 = gson.fromJson(homePageResponse, Page.class);

        for (ModuleItem module : homePageItem.getModules()) {
            if (!"watchlist".equalsIgnoreCase(module.getAlias())) {
                // Matches "feature_carousel" in any case, or any alias containing lowercase
                // "carousel", e.g. "hero_carousel".
                if (module.getAlias().equalsIgnoreCase("feature_carousel") || module.getAlias().contains("carousel")) {
                    Realm realm = Realm.getDefaultInstance();
                    // An existing Shelf with this module's id has its alias rewritten to
                    // "feature_carousel"; no Shelf is created when none exists.
                    Shelf shelf = realm.where(Shelf.class).equalTo("id", module.getId()).findFirst();
                    if (null != shelf) {
                        realm.beginTransaction();
                        shelf.setAlias("feature_carousel");
                        realm.commitTransaction();
                    }
                    realm.close();
                    if ((null != module.getData()) && module.getData().size() > 0) {
                        generateCuratedShelves(module.getListId(), module.getData(), homePageResponse1, homePageItem.getLastUpdate(), "feature_carousel");
                    }
                } else {
                    if ((null != module.getData()) && module.getData().size() > 0) {
                        generateCuratedShelves(module.getListId(), module.getData(), homePageResponse1, homePageItem.getLastUpdate(), "generic");
                    }
                }

                // Non-null but empty data deletes the cached collections for this list; null data
                // leaves them untouched.
                if ((null != module.getData()) && module.getData().size() < 1) {
                    clearShelfCollection(module.getListId());
                }
            }
        }
    }

    /**
     * Item types set two flags: "program" marks shows and "video" marks episodes, and other types
     * are ignored. For generic shelves, programs only give a ShowCollection, videos only an
     * EpisodeCollection, and both a CarouselFeatureCollection, while neither caches nothing after
     * the clear. Feature carousels always cache a CarouselFeatureCollection.
     */
    private void generateCuratedShelves(String listId, RealmList<Item> listItems, Page homePageResponse, long lastUpdate, String shelfType) {
        Boolean bShowItem = false;
        Boolean bEpisodeItem = false;

        for (Item item : listItems) {
            if (item.getItemType().equalsIgnoreCase("program")) {
                bShowItem = true;
            } else if (item.getItemType().equalsIgnoreCase("video")) {
                bEpisodeItem = true;
            }
        }

        // Removing every collection type first means a list that switched type, e.g. from shows to
        // episodes, leaves no stale record of the old type under the same id.
        clearShelfCollection(listId);

        Gson gson = new Gson();

        if (shelfType.equalsIgnoreCase("generic")) {
            if ((bShowItem) && (bEpisodeItem == false)) {
                // The Page module whose id equals listId supplies the data, serialized by plain
                // Gson to a JSON array string.
                for (com.aldetia.tve.client.core.model.core.Module module : homePageResponse.getModules()) {
                    if (module.getId().equals(listId)) {
                        cacheShelfCollection(listId, lastUpdate, gson.toJson(module.getData()), ShowCollection.class);
                    }
                }
            } else if (bEpisodeItem && (bShowItem == false)) {
                for (com.aldetia.tve.client.core.model.core.Module module : homePageResponse.getModules()) {
                    if (module.getId().equals(listId)) {
                        cacheShelfCollection(listId, lastUpdate, gson.toJson(module.getData()), EpisodeCollection.class);
                    }
                }
            } else if (bShowItem && bEpisodeItem) {
                for (com.aldetia.tve.client.core.model.core.Module module : homePageResponse.getModules()) {
                    if (module.getId().equals(listId)) {
                        cacheShelfCollection(listId, lastUpdate, gson.toJson(module.getData()), CarouselFeatureCollection.class);
                    }
                }
            }
        } else if (shelfType.equalsIgnoreCase("feature_carousel")) {
            for (com.aldetia.tve.client.core.model.core.Module module : homePageResponse.getModules()) {
                if (module.getId().equals(listId)) {
                    cacheShelfCollection(listId, lastUpdate, gson.toJson(module.getData()), CarouselFeatureCollection.class);
                    // The Olympic feature is appended only when the config flag is set and the
                    // device is not a TV profile. It runs after caching because it looks the
                    // collection up by listId.
                    if((AppConfigurationManager.getInstance().mIsOlympicsAvailable) && (!DeviceProfileUtils.isTV(AppConfigurationManager.getInstance().getContext()))) {
                        addOlympicCarouselObject(listId, lastUpdate);
                    }
                }
            }
        }
    }

    /**
     * Wraps the array as {"items": ...}, e.g. "[{...}]" becomes {"items": [{...}]}, deserializes
     * it into clazz with a factory carrying lastUpdate and listId, reserializes it, and upserts
     * the JSON. A failure is only logged and the transaction is still committed, so nothing is
     * written for that list.
     */
    private <T extends RealmObject> void cacheShelfCollection(String listId, long lastUpdate, String homePageResponse, Class<T> clazz) {
        String thumbnailRespone = "{ \"items\": " + homePageResponse + " }";
        CoreTypeAdapterFactory coreTypeAdapterFactory = new CoreTypeAdapterFactory(lastUpdate, listId);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            Gson gson = JSONUtils.getRealmSafeGsonForSerialization(coreTypeAdapterFactory);
            T obj = gson.fromJson(thumbnailRespone, clazz);
            String json = gson.toJson(obj);

            realm.createOrUpdateObjectFromJson(clazz, json);
        } catch (Exception ex) {
            Timber.d(ex.getMessage());
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes the record with id listId from each of the three collection types, each in its own
     * transaction; absent records are skipped.
     */
    private void clearShelfCollection(String listId) {
        Realm realm = Realm.getDefaultInstance();
        EpisodeCollection episodeCollection = realm.where(EpisodeCollection.class).equalTo("id", listId).findFirst();
        if (null != episodeCollection) {
            realm.beginTransaction();
            episodeCollection.removeFromRealm();
            realm.commitTransaction();
        }

        ShowCollection showCollection = realm.where(ShowCollection.class).equalTo("id", listId).findFirst();
        if (null != showCollection) {
            realm.beginTransaction();
            showCollection.removeFromRealm();
            realm.commitTransaction();
        }

        CarouselFeatureCollection carouselFeatureCollection = realm.where(CarouselFeatureCollection.class).equalTo("id", listId).findFirst();
        if (null != carouselFeatureCollection) {
            realm.beginTransaction();
            carouselFeatureCollection.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * URL comes from the config key "preview_endpoint"; the response goes into the field, not
     * Realm.
     */
    private Observable<Void> getPreviewClipContent() {

        String url = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("preview_endpoint");
        Observable<Void> retVal = getRetrofitClient().getPreviewClip(url)
                                                              .observeOn(AndroidSchedulers.mainThread())
                                                              .subscribeOn(getDefaultSubscriberScheduler())
                                                              .flatMap(previewClipResponse -> {
                                                                  mPreviewClipFeed = previewClipResponse;
                                                                  return Observable.just(null);
                                                              });
        return retVal;
    }

    /**
     * Visits every CarouselFeature in Realm whose type is "video" in any case. The first matching
     * entry's content, serialized as JSON, becomes its preview URL; unmatched features keep their
     * previous value. All changes share one transaction.
     */
    public void updateFeatureCarouselItems() {
        if (null != mPreviewClipFeed) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<CarouselFeature> realmResults = realm.where(CarouselFeature.class).findAll();
            realm.beginTransaction();
            try {

            Gson gson = new Gson();

            CarouselFeature[] carouselFeatures = realmResults.toArray(new CarouselFeature[realmResults.size()]);
            for (CarouselFeature carouselFeature : carouselFeatures) {
                if ("video".equalsIgnoreCase(carouselFeature.getType())) {
                    for (PreviewClipFeed.Entry entry : mPreviewClipFeed.getEntries()) {
                        String carouselFeatureSeries = "", previewClipSeries = "";
                        // Entries are skipped when the feature lacks a series or title, or the
                        // entry has no category.
                        if ((null == carouselFeature.getSeries()) || (null == carouselFeature.getTitle()) || (entry.getCategory().size() < 1)) {
                            continue;
                        }

                        // The series name is the second segment of the media name
                        String[] mediaNames = entry.getCategory().get(0).getMediaName().split("/");
                        if (mediaNames.length > 1) {
                            previewClipSeries = entry.getCategory().get(0).getMediaName().split("/")[1];
                        } else {
                            previewClipSeries = "";
                        }

                        carouselFeatureSeries = carouselFeature.getSeries();

                        String previewClipUrl = "";

                        // Matches when both series and title equal the entry's values ignoring
                        // case, or when the entry title equals "series: title", e.g. series "Show
                        // A" and title "Ep 1" match entry title "Show A: Ep 1". The break keeps
                        // the first match.
                        if (carouselFeatureSeries.equalsIgnoreCase(previewClipSeries) && carouselFeature.getTitle().equalsIgnoreCase(entry.getTitle()) || carouselFeature.getSeries().concat(": " + carouselFeature.getTitle()).equalsIgnoreCase(entry.getTitle())) {
                            previewClipUrl = gson.toJson(entry.getContent());
                            Timber.d(LOG_TAG, "Matched Url : " + previewClipUrl);
                            carouselFeature.setPreviewUrl(previewClipUrl);
                            break;
                        }
                    }
                }
            }

            // A RuntimeException cancels the transaction and is rethrown; the finally block closes
            // Realm either way.
            realm.commitTransaction();
            } catch (RuntimeException e) {
                realm.cancelTransaction();
                throw e;
            } finally {
                realm.close();
            }
        }
    }

    /**
     * A new client comes from the factory on each call.
     */
    private RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    private Scheduler getDefaultSubscriberScheduler() {
        return RetrofitClient.Factory.getDefaultSubscriberScheduler();
    }

    /**
     * Appends a synthetic live CarouselFeature with fixed values, config images and the page's
     * lastUpdate to the collection cached for listId. With no such collection the transaction is
     * cancelled and nothing is added. Because generateCuratedShelves clears and re-caches the
     * collection first, each refresh adds one such item to a fresh collection.
     */
    private <T extends RealmObject> void addOlympicCarouselObject(String listId, long lastUpdate) {

        mOlympicsImages = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("olympics_images");

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        CarouselFeatureCollection carouselFeatureCollection = realm.where(CarouselFeatureCollection.class).equalTo("id", listId).findFirst();
        if (null == carouselFeatureCollection) {
            realm.cancelTransaction();
            realm.close();
            return;
        }

        RealmList<CarouselFeature> carouselFeatures = carouselFeatureCollection.getData();

        CarouselFeature carouselFeature = new CarouselFeature();
        carouselFeature.setGuid("olympic123456789");
        carouselFeature.setTitle("Olympics");
        carouselFeature.setSeries("Show");
        carouselFeature.setSeriesType("olympics");
        carouselFeature.setParentGuid("");
        carouselFeature.setType("Live");
        carouselFeature.setPublishState(true);
        carouselFeature.setImagesSerialized(mOlympicsImages);
        carouselFeature.setUpdateId(lastUpdate);

        carouselFeatures.add(carouselFeature);
        realm.commitTransaction();
        realm.close();
    }

}
