/*
 * Connects SettingsFragment's four @Bind fields to views: bind looks each id up in source and
 * casts it to the field's type, and unbind nulls the same fields so the fragment stops holding
 * those views.
 */
package com.aldetia.tve.client.mobile.settings;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.mobile.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, quoting the field description, when its id is absent from
   * source. A layout missing any of the four ids therefore cannot bind; castView then converts the
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_grid, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_grid, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title_text, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSlidingTabStrip'");
    target.mSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.progress_loader_default, "field 'progressLoaderWheel'");
    target.progressLoaderWheel = finder.castView(view, R.id.progress_loader_default, "field 'progressLoaderWheel'");
  }

  /**
   * Clears exactly the fields bind sets, so a field added to one method also has to be added to
   * the other.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTitleTextView = null;
    target.mSlidingTabStrip = null;
    target.progressLoaderWheel = null;
  }
}
