/*
 * Builds the navigation menu from the Realm MenuItemCollection whose id is "menu_layout".
 * fetchNavigationContent splits that collection's items into the always-shown list (conditional
 * false) and the sign-in and sign-out items, which it looks up by id. It returns all three in a
 * NavigationContent holder. The manager keeps no state besides its lazily created singleton.
 */
package com.aldetia.tve.client.core.managers;

import android.support.annotation.Nullable;

import com.aldetia.tve.client.core.model.core.MenuItem;
import com.aldetia.tve.client.core.model.core.MenuItemCollection;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * This Manager handles fetching app navigation content
 */
public class NavigationContentManager {

    public static final String MENU_ITEM_COLLECTION_ID = "menu_layout";
    public static final String MENU_ITEM_COLLECTION_ID_KEY = "id";
    public static final String MENU_ITEM_ID_KEY = "id";
    public static final String MENU_ITEM_CONDITIONAL_KEY = "conditional";
    public static final String MENU_ITEM_SIGNIN_ID = "signin";
    public static final String MENU_ITEM_SIGNOUT_ID = "signout";


    private static NavigationContentManager sInstance;

    private NavigationContentManager() {}

    /**
     * The instance is created on the first call; the second null check inside the class lock stops
     * two racing threads from each making one.
     */
    public static NavigationContentManager getInstance() {
        if (sInstance == null) {
            synchronized (NavigationContentManager.class) {
                if (sInstance == null) {
                    sInstance = new NavigationContentManager();
                }
            }
        }

        return sInstance;
    }

    public NavigationContent fetchNavigationContent(Realm realm) {
        NavigationContent navigationContent = new NavigationContent();
        RealmResults<MenuItemCollection> results = realm.where(MenuItemCollection.class).equalTo(MENU_ITEM_COLLECTION_ID_KEY, MENU_ITEM_COLLECTION_ID).findAll();

        // With no matching collection, the holder is returned as built: an empty menu list and
        // null sign-in and sign-out items.
        if(results.size() > 0) {

            RealmList<MenuItem> items = results.first().getData();
            // Wraps the query results in an ArrayList, so callers get a plain Java list instead of
            // live Realm results.
            navigationContent.setMenuItems(new ArrayList<>(items.where().equalTo(MENU_ITEM_CONDITIONAL_KEY, false).findAll()));
            // findFirst yields null when no item has that id, which is why the holder's sign-in
            // and sign-out fields are marked @Nullable.
            navigationContent.setSignInMenuItem(items.where().equalTo(MENU_ITEM_ID_KEY, MENU_ITEM_SIGNIN_ID).findFirst());
            navigationContent.setSignOutMenuItem(items.where().equalTo(MENU_ITEM_ID_KEY, MENU_ITEM_SIGNOUT_ID).findFirst());
        }

        return navigationContent;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the manager that created it;
     * mMenuItems starts empty, so getMenuItems stays non-null unless a setter passes null.
     */
    public class NavigationContent {

        private ArrayList<MenuItem> mMenuItems = new ArrayList<>();
        private @Nullable MenuItem mSignOutMenuItem;
        private @Nullable MenuItem mSignInMenuItem;

        public ArrayList<MenuItem> getMenuItems() {
            return mMenuItems;
        }

        public void setMenuItems(ArrayList<MenuItem> menuItems) {
            mMenuItems = menuItems;
        }

        public MenuItem getSignOutMenuItem() {
            return mSignOutMenuItem;
        }

        public void setSignOutMenuItem(MenuItem signOutMenuItem) {
            mSignOutMenuItem = signOutMenuItem;
        }

        public MenuItem getSignInMenuItem() {
            return mSignInMenuItem;
        }

        public void setSignInMenuItem(MenuItem signInMenuItem) {
            mSignInMenuItem = signInMenuItem;
        }

    }

}
