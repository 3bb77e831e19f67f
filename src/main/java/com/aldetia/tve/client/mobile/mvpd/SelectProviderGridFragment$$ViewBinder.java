/*
 * Wires the fragment's three annotated view fields to views found in the given source, and clears
 * them again on unbind. Each lookup is required, so a layout missing one of these ids fails at
 * bind time instead of leaving a null field.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class SelectProviderGridFragment$$ViewBinder<T extends SelectProviderGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mvpd_select_provider_recycler_view, "field 'mRecyclerView'");
    // Only the recycler view is cast to its declared type; the two buttons are kept as plain View
    // references.
    target.mRecyclerView = finder.castView(view, R.id.mvpd_select_provider_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mvpd_view_full_list_button, "field 'mFullListButton'");
    target.mFullListButton = view;
    view = finder.findRequiredView(source, R.id.mvpd_about_usa_button, "field 'mAboutUsaNowButton'");
    target.mAboutUsaNowButton = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mFullListButton = null;
    target.mAboutUsaNowButton = null;
  }
}
