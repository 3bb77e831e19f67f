/*
 * Builds the list of settings tabs from device conditions and the stored settings collection.
 * getTabs appends, in order, a playback tab when mobile data is available, sign-in and sign-out
 * tabs on a TV, and then every item of the Realm collection named all_settings. The Realm passed
 * in must therefore still be open when getTabs runs.
 */
package com.aldetia.tve.client.core.settings;

import android.content.Context;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.core.model.core.SettingsItemCollection;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Builds the list of settings tabs.
 */

public class SettingsProvider {

    public static final String PLAYBACK_ID = "playback";
    public static final String SIGN_IN_ID = "sign_in";
    public static final String SIGN_OUT_ID = "sign_out";
    public static final String DEVELOPER_OPTIONS_ID = "developer_options";

    private Realm mRealm;
    private Context mContext;

    /**
     * Created lazily and kept between calls, so each getTabs call appends to the same list;
     * calling it twice repeats every entry.
     */
    private ArrayList<SettingsItem> mTabs;


    public SettingsProvider(Realm realm, Context context) {
        mRealm = realm;
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null when no condition adds a tab. Example: on a TV without mobile data and with a
     * stored collection of three items, the result is sign_in, sign_out and those three, five
     * entries in all.
     */
    public ArrayList<SettingsItem> getTabs() {

        /* Playback tab only when mobile data is available */
        if (ConnectivityStatusManager.getInstance().isMobileDataAvailable(mContext)) {
            SettingsItem playbackTab = new SettingsItem();
            playbackTab.setTitle(mContext.getString(R.string.settings_playback_title));
            playbackTab.setId(PLAYBACK_ID);

            if (mTabs == null) {
                mTabs = new ArrayList<>();
            }
            mTabs.add(playbackTab);


        }


        //Created only for TV App
        if (DeviceProfileUtils.isTV(mContext)) {

            SettingsItem signInTab = new SettingsItem();
            signInTab.setTitle(mContext.getResources().getString(R.string.navigation_signin));
            signInTab.setId(SIGN_IN_ID);

            if (mTabs == null) {
                mTabs = new ArrayList<>();
            }
            mTabs.add(signInTab);


            SettingsItem signOutTab = new SettingsItem();
            signOutTab.setTitle(mContext.getResources().getString(R.string.navigation_signout));
            signOutTab.setId(SIGN_OUT_ID);

            // No null check is needed here because the sign-in step just above has already created
            // the list.
            mTabs.add(signOutTab);
        }

        // Check added as the tabs are provided from the content/lists end point
        SettingsItemCollection items = mRealm.where(SettingsItemCollection.class).equalTo("name", "all_settings").findFirst();

        if (items != null) {
            if (mTabs == null) {
                mTabs = new ArrayList<>();
            }
            mTabs.addAll(items.getItems());
        }

        return mTabs;
    }

}
