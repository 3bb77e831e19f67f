package com.aldetia.tve.client.core.utils;

import android.content.Context;

import com.aldetia.tve.client.core.model.ui.Screen;
import com.aldetia.tve.client.core.model.ui.Shelf;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Util class for retrieving shelves
 * Providing convenience methods for retrieving shelves by ID or by alias.
 * Also it keeps all the tabs from the Screen defined by Screen ID.
 */
public class ShelfProviderUtils {

    private static final String LIST_SHELF_TYPE = "SHELF";
    private static final String TAB_SHELF_TYPE = "TAB";

    /**
     * Same value as ALL_EPISODES.
     */
    public static final String SHOW_ALL_EPISODES = "all_episodes";
    public static final String SHOW_ALL_CLIPS = "all_clips";

    public static final String HOME_LAYOUT = "home_layout";
    public static final String ALL_SHOWS_LAYOUT = "allshows_layout";
    public static final String SHOW_DETAIL_LAYOUT = "showdetail_layout";
    public static final String SEARCH_LAYOUT = "search_layout";
    public static final String WATCHLIST_LAYOUT = "watchlist_layout";
    public static final String PLAYER_LAYOUT = "player_layout";
    public static final String PLAYER_ENDCARD_LAYOUT = "player_endcard_layout";


    public static final String ALL_EPISODES = "all_episodes";
    public static final String PLAYER_SHOW = "player_show";
    public static final String EPISODES = "episodes";
    public static final String MORE_EPISODES = "more_episodes";

    public static final String ALL_SHOWS = "all_shows";
    public static final String WATCHLIST = "watchlist";

    public static final String SHOW_DETAIL = "show_detail";
    public static final String FEATURE_CAROUSEL = "feature_carousel";

    public static final String ENDCARD_SUGGESTION = "endcard_suggestion";
    public static final String ENDCARD_NEXT = "endcard_next";

    private String mScreenId;

    private boolean mIsLandscapeOrientation = false;
    private Context mContext = null;

    private HashMap<String, Shelf> mShelvesById = new HashMap<>();
    private HashMap<String, Shelf> mShelvesByCollectionType = new HashMap<>();
    private ArrayList<Shelf> mTabs = new ArrayList<>();


    /**
     * Constructor for the ShelfProvider
     * @param screenId
     * @param context
     */
    @Deprecated
    public ShelfProviderUtils(String screenId, Context context){

        mScreenId = screenId;
        mContext = context;
        init();
    }

    /**
     * Constructor for the ShelfProvider.
     *
     * @param screenId
     * @param isLandscapeOrientation
     */
    public ShelfProviderUtils(String screenId, boolean isLandscapeOrientation){

        mScreenId = screenId;
        mIsLandscapeOrientation = isLandscapeOrientation;
        init();
    }

    /**
     * Loads the screen whose id is mScreenId from the default Realm and indexes its modules by id
     * and by alias. Throws NoSuchScreenException when no screen has that id.
     */
    private void init() {
        Realm realm = Realm.getDefaultInstance();

        final Screen screen = realm.where(Screen.class)
                .equalTo("id", mScreenId).findFirst();
        if(screen == null) {
            throw new NoSuchScreenException("No such screen with id:" + mScreenId);
        }
        for(Shelf shelf : screen.getModules()) {
            // A later shelf with the same id or alias replaces the earlier one in these maps, but
            // both still go into mTabs.
            mShelvesById.put(shelf.getId(), shelf);
            mShelvesByCollectionType.put(shelf.getAlias(), shelf);

            // Every module except the feature carousel counts as a tab, kept in the screen's
            // module order.
            if(!shelf.getAlias().equals(ShelfProviderUtils.FEATURE_CAROUSEL)) {
                mTabs.add(shelf);
            }
        }
    }

    /**
     * Gets a shelf by shelf id
     * @param id shelf id
     * @return Shelf with an specific "id".
     */
    public Shelf getShelfById(final String id) {
        // Returns null for an id not on this screen.
        return mShelvesById.get(id);
    }

    /**
     * Gets a shelf by shelf alias
     * @param type shelf alias
     * @return Shelf with an specific alias.
     */
    public Shelf getShelfByCollectionType(final String type) {
        // Returns null for an alias not on this screen.
        return mShelvesByCollectionType.get(type);
    }

    /**
     * Gets all tabs
     * @return An ArrayList with all the tabs for given Screen.
     */
    public ArrayList<Shelf> getTabs() {
        // Returns the internal list itself, so changes made by the caller are seen by this
        // provider.
        return mTabs;
    }

    /**
     * An inner, non-static class, so an instance can only be created with an enclosing
     * ShelfProviderUtils.
     */
    public class NoSuchScreenException extends RuntimeException {

        public NoSuchScreenException(String msg) {
            super(msg);
        }
    }

}
