/*
 * Realm-stored navigation menu entry parsed from JSON and, through the Parceler annotation,
 * wrappable by MenuItem$$Parcelable for passing between Android components. The string constants
 * are ids an entry may carry, and the _INDEX constants are integer positions named after the same
 * entries.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import io.realm.MenuItemRealmProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

/**
 * Bean serialization makes Parceler go through getters and setters; listing the Realm proxy class
 * lets proxy instances returned by Realm be wrapped as well.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = MenuItem.class, implementations = MenuItemRealmProxy.class)
public class MenuItem extends RealmObject {
    public static final String NAN = "SPECIAL";
    public static final String HOME = "home";
    public static final String LIVE = "live";
    public static final String SHOWS = "shows";
    public static final String WATCHLIST = "watchlist";
    public static final String SEARCH = "search";
    public static final String SETTINGS = "settings";
    public static final String SIGNIN = "signin";
    public static final String SIGNOUT = "signout";

    /**
     * Lies far outside the 0 to 6 range of the other index constants, so it never matches a real
     * position.
     */
    public static final int NAN_INDEX = -321321;
    public static final int HOME_INDEX = 0;
    public static final int LIVE_INDEX = 1;
    public static final int ALL_SHOWS_INDEX = 2;
    public static final int WATCHLIST_INDEX = 3;
    public static final int SEARCH_INDEX = 4;
    public static final int SETTINGS_INDEX = 5;
    public static final int SIGNIN_INDEX = 6;
    public static final int SIGNOUT_INDEX = 6;

    /**
     * Realm primary key, so ids must be unique among stored menu items.
     */
    @SerializedName(value = "id")
    @PrimaryKey
    private String id;

    @SerializedName(value = "display")
    private String display;

    @SerializedName(value = "icon_selected")
    private String iconSelected;

    @SerializedName(value = "icon_normal")
    private String iconNormal;

    /**
     * Position value from the JSON; 0 when the key is absent.
     */
    @SerializedName(value = "sequence")
    private int sequence;

    /**
     * False when the JSON omits the key.
     */
    @SerializedName(value = "conditional")
    private boolean conditional;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay() {
        return this.display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getIconSelected() {
        return this.iconSelected;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public String getIconNormal() {
        return this.iconNormal;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence){
        this.sequence = sequence;
    }

    public boolean isConditional() {
        return this.conditional;
    }

    public void setConditional(boolean conditional) {
        this.conditional = conditional;
    }

    /**
     * Public no-argument constructor used by Realm and by MenuItem$$Parcelable to create
     * instances.
     */
    public MenuItem() {
    }

}
