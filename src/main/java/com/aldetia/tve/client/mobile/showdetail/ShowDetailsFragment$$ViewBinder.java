/*
 * Binds four views from the inflated ShowDetailsFragment layout into its fields by id and clears
 * them on unbind. The sliding panel is looked up as optional, so it stays null when the layout has
 * no such id. The other three lookups are required, and ButterKnife throws when a required view is
 * missing.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ShowDetailsFragment$$ViewBinder<T extends ShowDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.sliding_layout_show_details, null);
    target.mSlidingUpPanelLayout = finder.castView(view, R.id.sliding_layout_show_details, "field 'mSlidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.touchable_layout, "field 'mTouchableLayout'");
    target.mTouchableLayout = finder.castView(view, R.id.touchable_layout, "field 'mTouchableLayout'");
    view = finder.findRequiredView(source, R.id.frame_background, "field 'mBackgroundFrame'");
    target.mBackgroundFrame = finder.castView(view, R.id.frame_background, "field 'mBackgroundFrame'");
    view = finder.findRequiredView(source, R.id.frame_pane, "field 'mPaneFrame'");
    target.mPaneFrame = finder.castView(view, R.id.frame_pane, "field 'mPaneFrame'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference bound above, so the fragment no longer holds views from the old
    // hierarchy.
    target.mSlidingUpPanelLayout = null;
    target.mTouchableLayout = null;
    target.mBackgroundFrame = null;
    target.mPaneFrame = null;
  }
}
