/*
 * Represents one collapsible row in the live schedule list, built from a LiveScheduleEntry and a
 * checked flag. The constructor keeps the entry and takes the show title from its program. It also
 * takes an air-time string from TimeZoneUtils for the start time, called with true as the second
 * argument. Children are not built here: the child list stays null until setChildItemList is
 * called, and rows start collapsed.
 */
package com.aldetia.tve.client.mobile.player.model;

import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;
import com.aldetia.tve.client.core.utils.TimeZoneUtils;

import java.util.List;

public class LiveContentParent implements ParentListItem {

    private String mShowTitle,mEastern;
    private List<LiveContentChild> mChildItemList;
    private boolean mIsChecked;
    private LiveScheduleEntry mLiveScheduleEntry;

    public LiveContentParent(LiveScheduleEntry liveScheduleEntry, boolean isChecked ){
        setEastern(TimeZoneUtils.getAirTimeFromTimeStamp(liveScheduleEntry.getStartTime(), true));
        setShowTitle(liveScheduleEntry.getLiveScheduleProgram().getShowTitle());
        setLiveScheduleEntry(liveScheduleEntry);
        setIsChecked(isChecked);

    }

    public String getEastern() {
        return mEastern;
    }

    public void setEastern(String eastern) {
        this.mEastern = eastern;
    }

    public String getShowTitle() {
        return mShowTitle;
    }

    public void setShowTitle(String showTitle) {
        this.mShowTitle = showTitle;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    /**
     * Returns the list exactly as stored by setChildItemList, or null if it was never set.
     */
    @Override
    public List<?> getChildItemList() {
        return mChildItemList;
    }

    public void setChildItemList(List<LiveContentChild> list) {
        mChildItemList = list;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public LiveScheduleEntry getLiveScheduleEntry() {
        return mLiveScheduleEntry;
    }

    public void setLiveScheduleEntry(final LiveScheduleEntry mLiveScheduleEntry) {
        this.mLiveScheduleEntry = mLiveScheduleEntry;
    }

}
