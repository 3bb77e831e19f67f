/*
 * Connects the views of the show details pane fragment to its annotated fields and releases them
 * again. bind runs when the fragment's view is inflated, and unbind clears every field set in
 * bind.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.mobile.R;

public class ShowDetailsPaneFragment$$ViewBinder<T extends ShowDetailsPaneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view by its id in the inflated layout and casts it to the field's type.
   * findRequiredView throws if an id is absent from the layout, so each of these ids must exist in
   * both the phone and the tablet pane layouts. The quoted field names appear only in the error
   * messages.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_about_show, "field 'textAboutShow'");
    target.textAboutShow = finder.castView(view, R.id.text_about_show, "field 'textAboutShow'");
    view = finder.findRequiredView(source, R.id.layout_about_show, "field 'layoutAboutShow'");
    target.layoutAboutShow = finder.castView(view, R.id.layout_about_show, "field 'layoutAboutShow'");
    view = finder.findRequiredView(source, R.id.layout_full_episodes, "field 'layoutFullEpisodes'");
    target.layoutFullEpisodes = finder.castView(view, R.id.layout_full_episodes, "field 'layoutFullEpisodes'");
    // The loader is the project's own ProgressWheel, so castView needs the layout to declare that
    // view type at this id.
    view = finder.findRequiredView(source, R.id.progress_loader_default, "field 'mProgressLoaderWheel'");
    target.mProgressLoaderWheel = finder.castView(view, R.id.progress_loader_default, "field 'mProgressLoaderWheel'");
    view = finder.findRequiredView(source, R.id.layout_error_unable_to_connect, "field 'mLayoutUnableToConnectError'");
    target.mLayoutUnableToConnectError = finder.castView(view, R.id.layout_error_unable_to_connect, "field 'mLayoutUnableToConnectError'");
    view = finder.findRequiredView(source, R.id.image_exit_player, "field 'mExitPlayer'");
    target.mExitPlayer = finder.castView(view, R.id.image_exit_player, "field 'mExitPlayer'");
  }

  /**
   * Drops the six view references so the fragment does not hold on to a destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.textAboutShow = null;
    target.layoutAboutShow = null;
    target.layoutFullEpisodes = null;
    target.mProgressLoaderWheel = null;
    target.mLayoutUnableToConnectError = null;
    target.mExitPlayer = null;
  }
}
