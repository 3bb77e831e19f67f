/*
 * Builds one settings page per SettingsItem for a ViewPager, choosing the fragment type from the
 * item's id. The playback and developer_options ids get dedicated fragments; any other id gets an
 * HtmlFragment holding the item's description. Page titles come from each item's getTitle. As a
 * FragmentStatePagerAdapter, it may have pages destroyed and rebuilt through getItem while the
 * user swipes.
 */
package com.aldetia.tve.client.mobile.settings.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.mobile.settings.DeveloperOptionsFragment;
import com.aldetia.tve.client.mobile.settings.HtmlFragment;
import com.aldetia.tve.client.mobile.settings.PlaybackFragment;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsPagerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private List<SettingsItem> mTabs;

    public SettingsPagerAdapter(FragmentManager fm, List<SettingsItem> tabs,
                                 Context context) {
        super(fm);
        this.mContext = context;
        // Copied, so changes to the caller's list do not alter the count or items after
        // construction.
        mTabs = new ArrayList<>(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        SettingsItem settingsItem = getTabItem(position);
        if (settingsItem != null) {
            // Ids are compared case-sensitively; "Playback" would fall through to the HTML page.
            if ("playback".equals(settingsItem.getId())) {
                fragment = PlaybackFragment.newInstance();
            }
            else if("developer_options".equals(settingsItem.getId())) {
                fragment = DeveloperOptionsFragment.newInstance();
            }
            else {
                Bundle bundle = new Bundle();
                // The argument key is read from a string resource rather than a constant, and the
                // value is the item's description text.
                bundle.putString(mContext.getResources().getString(R.string.settings_html_text), settingsItem.getDescription());
                fragment = HtmlFragment.newInstance();
                fragment.setArguments(bundle);
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mTabs != null ? mTabs.size() : 0;
    }

    public SettingsItem getTabItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return mTabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SettingsItem settingsItem = mTabs.get(position);
        return settingsItem.getTitle();
    }
}
