/*
 * Copies views from an inflated layout into the fragment's fields. The pager is looked up as
 * required, so binding fails if the layout lacks that id. The tab bar and tab strip are looked up
 * as optional and may stay null. unbind clears all three fields so the fragment keeps no views
 * after they are torn down.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.mobile.R;

public class ShowDetailsPaneFragmentExpanded$$ViewBinder<T extends ShowDetailsPaneFragmentExpanded> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findOptionalView(source, R.id.tab_bar, null);
    target.mFrameLayoutTabBar = view;
    view = finder.findOptionalView(source, R.id.tabs, null);
    target.mSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mSlidingTabStrip'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.mFrameLayoutTabBar = null;
    target.mSlidingTabStrip = null;
  }
}
