/*
 * Binds the fragment's list view field: bind finds the view with the mvpd_full_list_recycler_view
 * id in the source, casts it to RecyclerView and stores it, and unbind sets the field back to
 * null.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class SelectProviderListFragment$$ViewBinder<T extends SelectProviderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mvpd_full_list_recycler_view, "field 'mFullListRecyclerView'");
        target.mFullListRecyclerView = (RecyclerView) finder.castView(view, R.id.mvpd_full_list_recycler_view, "field 'mFullListRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mFullListRecyclerView = null;
    }
}
