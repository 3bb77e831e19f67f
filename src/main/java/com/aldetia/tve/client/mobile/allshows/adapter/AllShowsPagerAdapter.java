/*
 * Turns the genre tabs from an observable list into pager pages. The parent class holds the tab
 * list, and getItem builds a new AllShowsTabFragment from the tab at each position.
 */
package com.aldetia.tve.client.mobile.allshows.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.CollectionTab;
import com.aldetia.tve.client.core.ui.CollectionTabPagerAdapter;
import com.aldetia.tve.client.mobile.allshows.AllShowsTabFragment;

import java.util.List;

import rx.Observable;

public class AllShowsPagerAdapter extends CollectionTabPagerAdapter<Show> {
  private final Context mContext;

  public AllShowsPagerAdapter(FragmentManager fm, Observable<List<CollectionTab<Show>>> collectionTabs, Context context) {
    super(fm, collectionTabs);
    mContext = context;
  }

  @Override
  public Fragment getItem(int i) {
    // Each call creates a new tab fragment from the tab's shelf and its items.
    CollectionTab<Show> collectionTab = getTabItem(i);
    return AllShowsTabFragment.newInstance(mContext, collectionTab.getShelf(), collectionTab.getItems());
  }
}
