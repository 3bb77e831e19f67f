/*
 * Wires a BottomBarView after its layout is inflated. It looks up the required help button view
 * and copies two colors and nine strings from the view's resources into the target's public
 * fields. unbind clears only the view reference, so the resource values stay on the target.
 */
package com.aldetia.tve.client.mobile.mvpd.views;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class BottomBarView$$ViewBinder<T extends BottomBarView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is passed so that a failed lookup can name the field it was filling.
    view = (View)finder.findRequiredView(source, R.id.mvpd_signin_help_button, "field \'mHelpButton\'");
    target.mHelpButton = view;
    // Colors and strings come from the context's resources rather than from the view tree, so they
    // need no id lookup and nothing clears them on unbind.
    Resources res = finder.getContext(source).getResources();
    target.mSelectedColor = res.getColor(R.color.mvpd_bottom_selected_color);
    target.mTextColor = res.getColor(R.color.mvpd_bottom_text_color);
    target.mSelectProviderTitleText = res.getString(R.string.mvpd_select_provider_title_text);
    target.mVerifyAccountTitleText = res.getString(R.string.mvpd_verify_account_title_text);
    target.mWatchEpisodesTitleText = res.getString(R.string.mvpd_watch_episodes_title);
    target.mSelectProviderTitleTextPhone = res.getString(R.string.mvpd_select_provider_title_text_phone);
    target.mVerifyAccountTitleTextPhone = res.getString(R.string.mvpd_verify_account_title_text_phone);
    target.mWatchEpisodesTitleTextPhone = res.getString(R.string.mvpd_watch_episodes_title_phone);
    target.mStepOneText = res.getString(R.string.mvpd_step_one_text);
    target.mStepTwoText = res.getString(R.string.mvpd_step_two_text);
    target.mStepThreeText = res.getString(R.string.mvpd_step_three_text);
  }

  @Override
  public void unbind(T target) {
    target.mHelpButton = null;
  }
}
