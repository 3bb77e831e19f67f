/*
 * Supplies the pages and titles of the show details pager. The constructor keeps only the tabs
 * from the "showdetail_layout" shelf provider that have content: the episodes tab when the show
 * has episodes and the clips tab when it has clips. getItem picks the matching list for a tab,
 * runs it through the sort utility and builds a sortable episode list fragment for it.
 * getPageTitle appends the show's count to the tab title.
 */
package com.aldetia.tve.client.mobile.showdetail.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.ComparatorUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.mobile.showdetail.tabs.SortableEpisodesRecyclerFragment;

import java.util.ArrayList;

import rx.Observable;

public class ShowDetailsFragmentStateAdapter extends FragmentStatePagerAdapter {

    private Show mShow;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<Episode> mClips;
    private String mSortOrder;
    private ArrayList<Shelf> mShelves = new ArrayList<>();
    private Context mContext;
    private Observable<String> mSortObservable;
    private boolean isSortNeeded = true;


    public ShowDetailsFragmentStateAdapter(Context context, FragmentManager fm, Show show, ArrayList<Episode> episodes, ArrayList<Episode> clips, String sortOrder) {
        super(fm);
        mSortOrder = "DESC";
        mContext = context;
        mShow = show;
        mEpisodes = episodes;
        mClips = clips;
        mSortOrder = sortOrder;
        ShelfProviderUtils shelfProvider = new ShelfProviderUtils("showdetail_layout", mContext);

        // Tabs keep the provider's order. For example, a show with 12 episodes and 0 clips yields
        // only the all_episodes tab, so getCount returns 1.
        for (Shelf shelf : shelfProvider.getTabs()) {
            if ("all_episodes".equalsIgnoreCase(shelf.getAlias()) && mShow.getEpisodeCount() > 0) {
                mShelves.add(shelf);
            } else if ("all_clips".equalsIgnoreCase(shelf.getAlias()) && mShow.getClipCount() > 0) {
                mShelves.add(shelf);
            }
        }
    }

    /**
     * Produces titles such as "Episodes (12)" from a name and a count.
     */
    private String generateTitle(String name, int totalNumber) {
        return String.format("%s (%d)", name, totalNumber);
    }

    @Override
    public int getCount() {
        return mShelves.size();
    }

    @Override
    public Fragment getItem(int position) {

        ArrayList<Episode> newEpisodes = new ArrayList<>();
        Shelf tabShelf = mShelves.get(position);

        // Any shelf whose alias is not all_clips gets the episode list.
        if (tabShelf.getAlias().equalsIgnoreCase("all_clips")) {
            newEpisodes = mClips;
        } else {
            newEpisodes = mEpisodes;
        }

        ComparatorUtils.getSortedList(newEpisodes, mSortOrder);

        return SortableEpisodesRecyclerFragment.newInstance(mShow, newEpisodes, tabShelf, mSortOrder);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Shelf shelf = mShelves.get(position);
        if ("all_episodes".equalsIgnoreCase(shelf.getAlias())) {
            return generateTitle(shelf.getTitle(), mShow.getEpisodeCount());
        } else if ("all_clips".equalsIgnoreCase(shelf.getAlias())) {
            return generateTitle(shelf.getTitle(), mShow.getClipCount());
        } else {
            return shelf.getTitle();
        }
    }

    /**
     * Always reports POSITION_NONE so the pager recreates its fragments whenever the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
