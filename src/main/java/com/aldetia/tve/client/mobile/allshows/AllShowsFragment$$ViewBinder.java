/*
 * Connects the all-shows fragment's view fields to the views in its inflated layout and
 * disconnects them again. bind looks up each view by id in the source view through the finder,
 * casts it to the field's type and stores it on the target. A required lookup carries a field
 * description for the finder to report if the id is missing. unbind sets every one of the same
 * nine fields back to null, so the fragment holds no views after it is unbound.
 */
package com.aldetia.tve.client.mobile.allshows;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.mobile.R;

public class AllShowsFragment$$ViewBinder<T extends AllShowsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_grid, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_grid, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title_text, "field 'mTitleTextView'");
    // The sliding tab strip container and the nav frame are looked up as optional, so a layout
    // without them does not stop binding; their fields in the fragment are marked nullable to
    // match.
    view = finder.findOptionalView(source, R.id.layout_sliding_tab_strip, null);
    target.mTabStrip = finder.castView(view, R.id.layout_sliding_tab_strip, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.frame_tab_bar, "field 'mFrameTabBar'");
    target.mFrameTabBar = finder.castView(view, R.id.frame_tab_bar, "field 'mFrameTabBar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSlidingTabStrip'");
    target.mSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mSlidingTabStrip'");
    // Like the tab strip container above, the nav frame may be absent from the layout.
    view = finder.findOptionalView(source, R.id.nav_frame, null);
    target.mNavFrame = finder.castView(view, R.id.nav_frame, "field 'mNavFrame'");
    view = finder.findRequiredView(source, R.id.progress_loader_default, "field 'progressLoaderWheel'");
    target.progressLoaderWheel = finder.castView(view, R.id.progress_loader_default, "field 'progressLoaderWheel'");
    view = finder.findRequiredView(source, R.id.layout_error_unable_to_connect, "field 'mLayoutUnableToConnectError'");
    target.mLayoutUnableToConnectError = finder.castView(view, R.id.layout_error_unable_to_connect, "field 'mLayoutUnableToConnectError'");
    view = finder.findRequiredView(source, R.id.image_exit_player, "field 'mExitPlayer'");
    target.mExitPlayer = finder.castView(view, R.id.image_exit_player, "field 'mExitPlayer'");
  }

  /**
   * Clears the same fields bind assigned, so that after unbinding none of them still refers to a
   * view from the old layout.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTitleTextView = null;
    target.mTabStrip = null;
    target.mFrameTabBar = null;
    target.mSlidingTabStrip = null;
    target.mNavFrame = null;
    target.progressLoaderWheel = null;
    target.mLayoutUnableToConnectError = null;
    target.mExitPlayer = null;
  }
}
