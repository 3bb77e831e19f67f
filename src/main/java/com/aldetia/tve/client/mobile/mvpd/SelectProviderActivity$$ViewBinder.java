/*
 * Finds the title text view, the bottom bar and the fragment container of a SelectProviderActivity
 * by resource id and casts each one to its field's type. The unbind method later clears those
 * three fields.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.ui.font.FontTextView;
import com.aldetia.tve.client.mobile.mvpd.views.BottomBarView;
import com.aldetia.tve.mobile.R;

public class SelectProviderActivity$$ViewBinder<T extends SelectProviderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field for the message raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.mvpd_verify_account_title, "field 'mVerifyAccountTitle'");
    target.mVerifyAccountTitle = finder.<FontTextView>castView(view, R.id.mvpd_verify_account_title, "field 'mVerifyAccountTitle'");
    view = finder.findRequiredView(source, R.id.mvpd_bottom_bar, "field 'mBottomBarView'");
    target.mBottomBarView = finder.<BottomBarView>castView(view, R.id.mvpd_bottom_bar, "field 'mBottomBarView'");
    view = finder.findRequiredView(source, R.id.fragmentContainer, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.<FrameLayout>castView(view, R.id.fragmentContainer, "field 'mFragmentContainer'");
  }

  /**
   * Clears every field set in bind, so the activity keeps no references to these views.
   */
  @Override public void unbind(T target) {
    target.mVerifyAccountTitle = null;
    target.mBottomBarView = null;
    target.mFragmentContainer = null;
  }
}
