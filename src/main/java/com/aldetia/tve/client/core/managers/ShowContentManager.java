/*
 * Reads shows from the Realm ShowCollection with id "curated_shows" and derives filtered, sorted
 * lists from it: published shows by title, shows by category, and the distinct category names.
 * fetchAllSeasons works on an episode list instead. It builds season spinner entries with
 * localized titles, using the Context kept at initialize. Only initialize creates the singleton;
 * getInstance returns null until it has run.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Season;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.ShowCollection;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * This Manager handles the accessing of shows, seasons, and episodes
 */
public class ShowContentManager {

    public static final String ALL_SHOWS_COLLECTION_ID  = "all_shows";
    public static final String ALL_SHOWS_COLLECTION_PAGE_ID = "page_" + ALL_SHOWS_COLLECTION_ID;
    private static final String LOG_TAG = ShowContentManager.class.getSimpleName();

    public static final String SHOW_COLLECTION_ID_KEY = "id";
    public static final String SHOW_TITLE_KEY = "title";
    public static final String SHOW_CATEGORY_KEY = "category";
    public static final String SHOW_ID_KEY = "guid";
    public static final String SHOW_PUBLISH_STATE = "publishState";

    public static final String ALL_EPISODES_COLLECTION = "all_episodes";

    private static ShowContentManager sInstance;

    private final Context mContext;

    // Prevent direct instantiation.
    private ShowContentManager(Context context) {
        mContext = context;
    }

    public static ShowContentManager getInstance() {
        return sInstance;
    }

    public static void initialize(Context context) {
        synchronized (ShowContentManager.class) {
            // Each call replaces any earlier instance; the lock only serializes the assignments
            // made here.
            sInstance = new ShowContentManager(context);
        }
    }

    public ArrayList<Show> fetchAllShows(Realm realm) {
        ShowCollection mShowCollection = fetchAllShowsCollection(realm);
        // Keeps shows whose publishState is not false and sorts them by title; a missing curated
        // collection yields an empty list instead of null.
        return (mShowCollection != null ? new ArrayList<>(fetchAllShowsCollection(realm)
                .getData().where()
                .notEqualTo(SHOW_PUBLISH_STATE, false)
                .findAllSorted(SHOW_TITLE_KEY)) : new ArrayList<Show>());
    }

    public ShowCollection fetchAllShowsCollection(Realm realm) {
        // Shows are read from the curated collection
        return realm.where(ShowCollection.class).equalTo(SHOW_COLLECTION_ID_KEY, "curated_shows").findFirst();
    }

    public ArrayList<String> getAllCategories(Realm realm) {
        ArrayList<String> mCateories = new ArrayList<>();
        ShowCollection mShowCollection = fetchAllShowsCollection(realm);
        if (mShowCollection != null) {
            // Sorting by category first makes the result come out in category order, since names
            // are appended in the order they are first seen. No publish-state filter is applied
            // here, so categories of unpublished shows are included.
            ArrayList<Show> mShows = new ArrayList<>(mShowCollection.getData().where().findAllSorted(SHOW_CATEGORY_KEY));

            for (Show mshow : mShows) {
                // Adds each category once and skips names whose trimmed length is 0 or 1, such as
                // "" or " A ". The untrimmed name is the one stored and checked for duplicates.
                if (!mCateories.contains(mshow.getCategory()) && mshow.getCategory().trim().length()>1) {
                    mCateories.add(mshow.getCategory());
                }
            }
        }
        return mCateories;
    }

    public  ArrayList<Show>  fetchAllShowsByCategory(Realm realm, String category) {

        ArrayList<Show> catshows;
        // The sentinel "ALL" returns every published show instead of filtering by category.
        if("ALL".equals(category)) {
            catshows = fetchAllShows(realm);
        } else {
            ShowCollection mShowCollection = fetchAllShowsCollection(realm);
            if (mShowCollection == null) {
                return new ArrayList<>();
            }
            // contains is a substring match on the category field, so "Drama" also selects a show
            // whose category is "Comedy Drama". The results keep the publish filter and the title
            // order.
            RealmResults<Show> shows = mShowCollection.getData().where()
                    .notEqualTo(SHOW_PUBLISH_STATE, false)
                    .contains(SHOW_CATEGORY_KEY, category)
                    .findAllSorted(SHOW_TITLE_KEY);
            catshows = new ArrayList<>(shows);
        }
        return catshows;

    }

    public ArrayList<Season> fetchAllSeasons(ArrayList<Episode> episodeList) {
        HashMap<String, Season> seasons = new HashMap<>();

        // Always add an entry for ALL SEASONS
        Season allSeasons = new Season(mContext.getString(R.string.all_seasons_spinner_title), "-1");
        // Key "-1" marks the all-seasons entry; it sorts first because '-' orders before digits.
        // An empty episode list returns only this entry.
        seasons.put("-1", allSeasons);

        for (Episode episode : episodeList) {
            String title = mContext.getString(R.string.season_number_dynamic, episode.getSeasonNumber());
            // Entries are keyed by season number, so all episodes of one season collapse into a
            // single entry, and the last one written wins.
            seasons.put(episode.getSeasonNumber(), new Season(title, episode.getSeasonNumber()));
        }
        ArrayList<Season> retVal = new ArrayList<>(seasons.values());
        Collections.sort(retVal, new Comparator<Season>() {
            @Override
            public int compare(Season lhs, Season rhs) {
                // Season numbers are compared as strings, so seasons "-1", "1", "10", "2" come out
                // in that order.
                return lhs.getSeasonNumber().compareTo(rhs.getSeasonNumber());
            }
        });

        return retVal;
    }

    /**
     * Gets a show. Note: This method should only be called within an ASynTask because
     * it makes DB calls.
     *
     * @return the requested show
     */
    public Show getShow(Realm realm, String guid) {
        // findFirst gives null when no show has that guid.
        return realm.where(Show.class)
                .equalTo(SHOW_ID_KEY, guid)
                .findFirst();
    }

}
