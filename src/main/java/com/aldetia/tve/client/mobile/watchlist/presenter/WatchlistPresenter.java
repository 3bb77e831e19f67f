/*
 * Loads the watchlist page and turns it into collection tabs for the screen. getWatchlistContent
 * reads the stored watchlist record from Realm and requests the page with it. On a 200 response,
 * buildWatchlistPageShelves splits the page's shelf modules into continue-watching and saved-show
 * lists, merges saved episodes back into the Realm record, and hands the view tabs built by
 * getTabs. getTabs pairs each shelf given to setShelves with its list, so no tabs appear until
 * shelves are set. refreshWatchlist rebuilds the pager when the tab count changes.
 */
package com.aldetia.tve.client.mobile.watchlist.presenter;

import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.WatchlistCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.CollectionTab;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.watchlist.SavedShowContent;
import com.aldetia.tve.client.core.model.watchlist.WatchlistContent;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.watchlist.adapter.WatchlistStatePageAdapter;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WatchlistPresenter extends BasePresenter<WatchlistInterfaceView> {

    private static final String WATCHLIST_COLLECTION = "saved_shows";
    private static final String CONTINUE_WATCHING_COLLECTION = "continue_watchlist";

    /**
     * Shelf order here decides tab order, and a shelf's alias decides which list fills it.
     */
    private ArrayList<Shelf> mShelves;

    private ArrayList<CarouselFeature> mSavedShowsCollection;
    private ArrayList<CarouselFeature> mContinueWatchingCollection;


    private List<CollectionTab<Object>> mTabs = new ArrayList<>();

    /**
     * Tab count from the last getTabs call; refreshWatchlist compares against it.
     */
    private int mTabCount;
    /**
     * Last record read from Realm; it is passed along with the page request.
     */
    private WatchlistContent mWatchlistContent;


    public void setShelves(ArrayList<Shelf> shelves) {
        this.mShelves = shelves;
    }

    /**
     * Rebuilds mTabs from scratch on every call. A shelf yields a tab only when its alias matches
     * exactly (case-sensitive) and its list is non-null and non-empty. For example, shelves
     * [continue_watchlist, saved_shows] with an empty saved list give one tab.
     */
    public List<CollectionTab<Object>> getTabs() {
        mTabs = new ArrayList<>();
        if (mShelves != null) {
            for (Shelf shelf : mShelves) {
                if (CONTINUE_WATCHING_COLLECTION.equals(shelf.getAlias()) == true) {
                    if (mContinueWatchingCollection != null) {
                        // The CarouselFeature list is copied into an Object list to fit
                        // CollectionTab<Object>.
                        ArrayList<Object> generalCollection = new ArrayList<>(mContinueWatchingCollection);
                        if (generalCollection.size() > 0)
                            mTabs.add(new CollectionTab<Object>(shelf.getTitle(), generalCollection, shelf));
                    }
                } else if (WATCHLIST_COLLECTION.equals(shelf.getAlias()) == true) {
                    if (mSavedShowsCollection != null) {
                        ArrayList<Object> generalCollection = new ArrayList<>(mSavedShowsCollection);
                        if (generalCollection.size() > 0)
                            mTabs.add(new CollectionTab<Object>(shelf.getTitle(), generalCollection, shelf));
                    }
                }
            }
        }
        mTabCount = mTabs.size();
        return mTabs;
    }

    public void refreshWatchlist(CustomSlidingTabStrip tabsStrip, WatchlistStatePageAdapter pagerAdapter, ViewPager viewPager) {

        // getTabs resets mTabCount as it rebuilds, so this compares the count from before the call
        // with the new size. For example, 2 tabs before and 1 after differ, which triggers a
        // refresh.
        if (mTabCount != getTabs().size()) {

            mTabCount = getTabs().size();

            if (tabsStrip != null && pagerAdapter != null) {
                // mTabs is the list just rebuilt by getTabs above.
                pagerAdapter.setTabs(mTabs);

                pagerAdapter.notifyDataSetChanged();
                tabsStrip.notifyDataSetChanged();

                // Setting the adapter again makes the ViewPager drop its current pages and rebuild
                // them for the new tab list.
                viewPager.setAdapter(pagerAdapter);
                FontManager.getInstance().setFont(tabsStrip, getResources().getString(R.string.font_section_title_2));
            }

        }
    }

    public void getWatchlistContent(){

        // This returns null when no record is stored or both stored lists are empty. In that case
        // no request is made and only the spinner is removed.
        mWatchlistContent = getRealmWatchlistContentObject();
        if (mWatchlistContent != null) {
            String url = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain");
            // The placeholders are filled below. The app id is the brand name with "-android"
            // appended; for a brand "x" it becomes "x-android".
            url += "apps/{appId}/pages/watchlist?device={deviceType}";
            url = url.replace("{appId}", AppConfigurationManager.getInstance().getBrandName("usa") + "-android");
            url = url.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());

            getRetrofitClient().getWatchlistContent(url,mWatchlistContent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getDefaultSubscriberScheduler())
                    .subscribe(new Subscriber<Response<String>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            String message = "WatchlistPresenter =>" + e.getMessage();
                            Timber.d(message);
                            getView().removeSpinner();
                        }

                        @Override
                        public void onNext(Response<String> pageResponse) {
                            // Only a 200 body is parsed; any other code leaves the current state
                            // unchanged.
                            if (pageResponse.code() == 200 ){
                                buildWatchlistPageShelves(pageResponse.body());
                            }
                        }
                    });
        }else {
            getView().removeSpinner();
        }

    }

    public void buildWatchlistPageShelves(String jsonString) {
        // Both lists are reset first, so each call reflects only this page's modules.
        mContinueWatchingCollection = new ArrayList<>();
        mSavedShowsCollection = new ArrayList<>();
        CoreTypeAdapterFactory coreTypeAdapterFactory;
        CarouselFeatureCollection carouselFeatureCollection;
        Gson gsonData;
        coreTypeAdapterFactory = new CoreTypeAdapterFactory();
        gsonData = new Gson();
        Page page = JSONUtils.getRealmSafeGson(coreTypeAdapterFactory).fromJson(jsonString, Page.class);
        for (com.aldetia.tve.client.core.model.core.Module module : page.getModules()) {
            // Only modules with a non-null alias and a type of "shelf" (any case) are used.
            if (module.getAlias() != null) {
                if (module.getType().equalsIgnoreCase("shelf")) {
                    // Wraps the module data as {"items": ...} so it can be parsed as a
                    // CarouselFeatureCollection. The first module is serialized with the plain
                    // Gson. Later modules use the Gson built on the line below in the previous
                    // iteration.
                    String jsonRaw = String.format("{ \"items\": %s }", gsonData.toJson(module.getData()));
                    coreTypeAdapterFactory = new CoreTypeAdapterFactory(1L, "continue_watching");
                    gsonData = JSONUtils.getRealmSafeGsonForSerialization(coreTypeAdapterFactory);
                    carouselFeatureCollection = gsonData.fromJson(jsonRaw, CarouselFeatureCollection.class);
                    // Any shelf alias other than continueWatching goes into the saved-shows list.
                    if (module.getAlias().equalsIgnoreCase("continueWatching")) {
                        mContinueWatchingCollection.addAll(new ArrayList(carouselFeatureCollection.getData()));
                    } else {
                        mSavedShowsCollection.addAll(new ArrayList(carouselFeatureCollection.getData()));
                        if (mSavedShowsCollection.size() > 0){
                            // The accumulated list is merged on each saved shelf. The contains
                            // check in the merge keeps repeated episodes from being added twice.
                            updateRealmWatchlistContent(mSavedShowsCollection);
                        }
                    }
                }
            }
        }

        getView().removeSpinner();
        getView().initializeAdapter(getTabs());
    }

    /**
     * If no record is found, mWatchlistContent keeps whatever value it already held. The result is
     * built by Gson, not managed by Realm, so it stays usable after the close below.
     */
    public WatchlistContent getRealmWatchlistContentObject(){
        Realm realm = Realm.getDefaultInstance();
        Gson gson = new Gson();
        WatchlistCollection watchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (watchlistCollection != null) {
            mWatchlistContent = gson.fromJson(watchlistCollection.getData(), WatchlistContent.class);
            if (mWatchlistContent.getContinue_watching().size() < 1 && mWatchlistContent.getSaved_shows().size() < 1) {
                mWatchlistContent = null;
            }
        }
        realm.close();
        return mWatchlistContent;
    }

    /**
     * Adds each saved "video" feature's guid to its parent show's saved_episodes in the stored
     * record, then writes the record back. For example, show A with [e1] plus videos e2 and e1
     * becomes [e1, e2]. Videos whose parent show is not in saved_shows are skipped, and nothing is
     * written when saved_shows is empty.
     */
    private void updateRealmWatchlistContent(ArrayList<CarouselFeature> savedShows){
        Realm realm = Realm.getDefaultInstance();
        try {
            Gson gson = new Gson();

            WatchlistCollection watchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
            if (watchlistCollection != null) {

                WatchlistContent watchlistContent = gson.fromJson(watchlistCollection.getData(), WatchlistContent.class);
                if (watchlistContent.getSaved_shows().size() > 0){

                    for (CarouselFeature carouselFeature : savedShows){

                        if (carouselFeature.getType().equals("video")){

                            if (watchlistContent.getSaved_shows().get(carouselFeature.getParentGuid()) != null){
                                ArrayList<String> savedEpisodes = watchlistContent.getSaved_shows().get(carouselFeature.getParentGuid()).getSaved_episodes();
                                // A show with no episode list gets a new one, so the first saved
                                // episode can still be added.
                                if (savedEpisodes == null) savedEpisodes = new ArrayList<>();
                                if (!savedEpisodes.contains(carouselFeature.getGuid())){
                                    savedEpisodes.add(carouselFeature.getGuid());
                                    watchlistContent.getSaved_shows().get(carouselFeature.getParentGuid()).setSaved_episodes(savedEpisodes);
                                }
                            }
                        }
                    }

                    // The whole JSON is re-serialized and saved in one transaction.
                    realm.beginTransaction();
                    watchlistCollection.setData(gson.toJson(watchlistContent));
                    realm.copyToRealmOrUpdate(watchlistCollection);
                    realm.commitTransaction();
                }

            }
        } finally {
            // If setData or the copy throws mid-transaction, the open transaction is cancelled so
            // the Realm can still be closed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }

    }

}
