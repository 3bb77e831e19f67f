/*
 * Builds one pager page per live schedule entry; each page is a VideoPlayerLivePanelFragment
 * created for that entry. Tab titles are computed once, in the constructor. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds all pages whenever
 * notifyDataSetChanged is called.
 */
package com.aldetia.tve.client.mobile.player.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.utils.TimeZoneUtils;
import com.aldetia.tve.client.mobile.player.VideoPlayerLivePanelFragment;

import java.util.List;

public class LivePanelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Equals the list size at the last prepareTitles run; later changes to the list don't change
     * the count until prepareTitles runs again.
     */
    int PAGE_COUNT;
    private String tabTitles[];
    private List<LiveScheduleEntry> mLiveScheduleList;

    public LivePanelPagerAdapter(FragmentManager fm, List<LiveScheduleEntry> pLiveScheduleList) {
        super(fm);
        mLiveScheduleList = pLiveScheduleList;
        prepareTitles();
    }

    protected void prepareTitles(){
        tabTitles = new String[mLiveScheduleList.size()];

        for (int x = 0; x < tabTitles.length; x++) {
            // Entry 0 gets no air time, so its title is a space followed by the show title. Entry
            // 1 gets its start time's air time, then a space, then its show title.
            tabTitles[x] = (x == 0 ? "" :
                    TimeZoneUtils.getAirTimeFromTimeStamp(mLiveScheduleList.get(x).getStartTime(), true))
                    + " " + mLiveScheduleList.get(x).getLiveScheduleProgram().getShowTitle();

        }

        PAGE_COUNT = tabTitles.length;
    }


    // This determines the number of tabs
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        return VideoPlayerLivePanelFragment.newInstance(mLiveScheduleList.get(position));
    }

    // This determines the title for each tab
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
