/*
 * Looks up three views in the given source by resource id and assigns them to the matching fields
 * of a MvpdLoginActivity, then clears the same fields on unbind.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.auth.views.AdobePassLoginView;
import com.aldetia.tve.client.mobile.mvpd.views.BottomBarView;
import com.aldetia.tve.mobile.R;

public class MvpdLoginActivity$$ViewBinder<T extends com.aldetia.tve.client.mobile.mvpd.MvpdLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field, so a lookup or cast failure can point at it; the login web view
    // id comes from the core module's R class, not the app's.
    view = finder.findRequiredView(source, R.id.mvpd_bottom_bar, "field 'mBottomBarView'");
    target.mBottomBarView = finder.<BottomBarView>castView(view, R.id.mvpd_bottom_bar, "field 'mBottomBarView'");
    view = finder.findRequiredView(source, com.cylara.cpc.core.R.id.mvpd_login_webview, "field 'mLoginView'");
    target.mLoginView = finder.<AdobePassLoginView>castView(view, com.cylara.cpc.core.R.id.mvpd_login_webview, "field 'mLoginView'");
    view = finder.findRequiredView(source, R.id.mvpd_about_usa_button, "field 'mAboutUsaNowButton'");
    // No cast is needed because the field is declared as a plain View.
    target.mAboutUsaNowButton = view;
  }

  /**
   * Nulling all three fields means the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBottomBarView = null;
    target.mLoginView = null;
    target.mAboutUsaNowButton = null;
  }
}
