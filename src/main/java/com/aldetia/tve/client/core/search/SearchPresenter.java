/*
 * Runs searches against the service and turns the returned page into shelf-grouped results for a
 * SearchInterfaceView. getSearchResults builds the searchresults URL, fetches it on the default
 * subscriber scheduler and receives the raw body on the Android main thread, where only the
 * response for the most recent query reaches updateResults. updateResults decodes the page,
 * matches each shelf module to a stored Shelf by its title, and rebuilds the shared
 * mSearchCollections list before refreshing the view. setShelves must be called before any
 * refresh, because refreshView reads the shelf count.
 */
package com.aldetia.tve.client.core.search;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.EpisodeCollection;
import com.aldetia.tve.client.core.model.core.Module;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.Timber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class SearchPresenter<T extends SearchInterfaceView> extends BasePresenter<T> {

    protected abstract String getBrandName();

    /**
     * Reused across searches: every update clears and refills this same list, and the view gets
     * this instance rather than a copy.
     */
    private List<SearchCollection> mSearchCollections = new ArrayList<>();
    private ArrayList<Shelf> mSearchableShelves;
    /**
     * Set at the start of each search, so a slower response to an earlier query fails the equality
     * check in onNext and is dropped.
     */
    private String mLatestQuery;

    public void setShelves(ArrayList<Shelf> shelves) {
        this.mSearchableShelves = shelves;
    }

    public void getSearchResults(final String queryString) {
        mLatestQuery = queryString;

        // TextUtils.isEmpty is true for null and "", which clear the results with no request; a
        // query of only spaces still goes to the network and is cleared later in updateResults.
        if(TextUtils.isEmpty(queryString)) {
            mSearchCollections.clear();
            getView().updateSearchResults(queryString, mSearchCollections);
        } else {
            // The service domain is joined directly to apps/, so it must end with a slash;
            // Uri.encode percent-encodes the query, e.g. "law & order" becomes law%20%26%20order.
            String url = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain") + "apps/{appId}/pages/searchresults?device={deviceType}&q=" + Uri.encode(queryString);
            // The placeholders are replaced as plain text, giving
            // apps/<brand>-android/pages/searchresults?device=<type>&q=<encoded query>.
            url = url.replace("{appId}", AppConfigurationManager.getInstance().getBrandName(getBrandName()) + "-android");
            url = url.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());

            // The request subscribes on the cached io scheduler and is observed on the main
            // thread, so onNext can touch the view directly; an error leaves the previous results
            // showing.
            getRetrofitClient().getEntity(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getDefaultSubscriberScheduler())
                    .subscribe(new Subscriber<Response<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Response<String> pageResponse) {
                            // Only a 200 for the latest query updates the view. Any other code
                            // leaves the previous results showing.
                            if (pageResponse.code() == 200 && TextUtils.equals(queryString, mLatestQuery)) {
                                updateResults(pageResponse.body(), queryString);
                                refreshView();
                                Timber.d(pageResponse.body(), pageResponse.body());
                            }
                        }
                    });
        }
    }

    /**
     * Passes the shared list and the number of searchable shelves, so mSearchableShelves must
     * already be set through setShelves.
     */
    public void refreshView() {
        getView().populateViewWithData(mSearchCollections, mSearchableShelves.size());
    }

    /**
     * Also callable directly with a body; it does not check the query against mLatestQuery, and a
     * null body clears the list without telling the view.
     */
    public void updateResults(String pageResponse, final String queryString) {

        // Blank also covers whitespace-only queries here: "   " trims to length 0 and clears the
        // results.
        if(TextUtils.isEmpty(queryString) || queryString.trim().length() == 0) {
            mSearchCollections.clear();
            getView().updateSearchResults(queryString, mSearchCollections);
        } else {

            mSearchCollections.clear();
            if (pageResponse != null) {
                CoreTypeAdapterFactory cl = new CoreTypeAdapterFactory();
                Gson jsonData = new Gson();
                Realm realm = Realm.getDefaultInstance();
                Shelf shelf;
                // The page is decoded with a Realm-safe Gson from a default factory; each module's
                // data is then serialized again and decoded as a typed collection.
                Page page = JSONUtils.getRealmSafeGson(cl).fromJson(pageResponse, Page.class);

                // Only modules whose type is shelf, in any letter case, are used; all others are
                // skipped.
                for (Module module : page.getModules()) {
                    if (module.getType() != null && module.getType().equalsIgnoreCase("shelf")) {
                        // Title matching is case-sensitive: a title containing SHOWS maps to the
                        // search_shows shelf, and every other title to search_episodes or
                        // search_clips.
                        if (module.getTitle().contains("SHOWS")) {
                            shelf = realm.where(Shelf.class).equalTo("id", "search_shows").findFirst();
                            // Wraps the module's data array as {"items": [...]} so it decodes as a
                            // ShowCollection; jsonData is the plain Gson for the first module
                            // only, since it is reassigned below.
                            String response = String.format("{ \"items\": %s }", jsonData.toJson(module.getData()));
                            cl = new CoreTypeAdapterFactory(1L, "Search_shows");

                            try {
                                jsonData = JSONUtils.getRealmSafeGsonForSerialization(cl);
                                ShowCollection obs = jsonData.fromJson(response, ShowCollection.class);
                                // A decoded list with no items adds no shelf; the items are copied
                                // into a new ArrayList.
                                if (obs.getData().size() > 0) {
                                    mSearchCollections.add(new SearchCollection(shelf, new ArrayList<>(obs.getData()), queryString));
                                }
                            } catch (Exception ex) {
                                // A module that fails to decode is logged and skipped, and the
                                // loop carries on with the rest.
                                Timber.d(ex.getMessage());
                            }
                        } else {
                            // Empty modules add nothing; the rest go to episodes or clips
                            // according to whether the title contains EPISODES.
                            if (module.getData().size() != 0) {
                                if (module.getTitle().contains("EPISODES")) {
                                    shelf = realm.where(Shelf.class).equalTo("id", "search_episodes").findFirst();
                                } else {
                                    shelf = realm.where(Shelf.class).equalTo("id", "search_clips").findFirst();
                                }

                                String response = String.format("{ \"items\": %s }", jsonData.toJson(module.getData()));
                                // Clip modules are decoded with this same Search_episodes factory,
                                // as an EpisodeCollection.
                                cl = new CoreTypeAdapterFactory(1L, "Search_episodes");

                                try {

                                    jsonData = JSONUtils.getRealmSafeGsonForSerialization(cl);

                                    EpisodeCollection obs = jsonData.fromJson(response, EpisodeCollection.class);
                                    if (obs.getData().size() > 0) {
                                        mSearchCollections.add(new SearchCollection(shelf, new ArrayList<>(obs.getData()), queryString));
                                    }
                                } catch (Exception ex) {
                                    Timber.d(ex.getMessage());
                                }
                            }
                        }
                    }

                }

                // The empty state is decided only after every module is processed, e.g. a page
                // whose two shelves both decode to empty lists shows no results.
                getView().showNoResults(mSearchCollections.size() == 0);
                getView().updateAdapter(mSearchCollections);
                // updateAdapter runs first, then populateViewWithData; getSearchResults calls
                // refreshView again once this returns, so an accepted response populates the view
                // twice.
                refreshView();

            }
        }
    }
}
