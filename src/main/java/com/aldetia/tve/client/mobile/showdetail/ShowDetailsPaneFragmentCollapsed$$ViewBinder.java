/*
 * Assigns the collapsed pane's tab bar and episode count label from its inflated layout and clears
 * both again in unbind.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class ShowDetailsPaneFragmentCollapsed$$ViewBinder<T extends ShowDetailsPaneFragmentCollapsed> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if either id is missing from the phone or tablet pane layout.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_bar, "field 'frameLayoutTabBar'");
    target.frameLayoutTabBar = finder.castView(view, R.id.tab_bar, "field 'frameLayoutTabBar'");
    view = finder.findRequiredView(source, R.id.text_nav_episodes, "field 'textNavEpisode'");
    target.textNavEpisode = finder.castView(view, R.id.text_nav_episodes, "field 'textNavEpisode'");
  }

  @Override public void unbind(T target) {
    target.frameLayoutTabBar = null;
    target.textNavEpisode = null;
  }
}
