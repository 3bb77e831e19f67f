/*
 * Binds the watchlist fragment's five view fields from a layout by id and clears them again on
 * unbind.
 */
package com.aldetia.tve.client.mobile.watchlist;

import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class WatchlistFragment$$ViewBinder<T extends WatchlistFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of failing when the id is absent, so a layout lacking
    // a view leaves its field null. castView then checks the view against the field type and names
    // the field in its error.
    view = finder.findOptionalView(source, R.id.view_pager_grid, null);
    target.mViewPager = finder.castView(view, R.id.view_pager_grid, "field 'mViewPager'");
    view = finder.findOptionalView(source, R.id.tabs, null);
    target.mSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mSlidingTabStrip'");
    view = finder.findOptionalView(source, R.id.watchlist_empty_title, null);
    target.mWatchlistEmptyTitle = finder.castView(view, R.id.watchlist_empty_title, "field 'mWatchlistEmptyTitle'");
    view = finder.findOptionalView(source, R.id.browse_shows_text, null);
    target.mBrowseShowsText = finder.castView(view, R.id.browse_shows_text, "field 'mBrowseShowsText'");
    view = finder.findOptionalView(source, R.id.progress_loader_default, null);
    target.progressLoaderWheel = finder.castView(view, R.id.progress_loader_default, "field 'progressLoaderWheel'");
  }

  /**
   * Drops every bound reference so the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mSlidingTabStrip = null;
    target.mWatchlistEmptyTitle = null;
    target.mBrowseShowsText = null;
    target.progressLoaderWheel = null;
  }
}
