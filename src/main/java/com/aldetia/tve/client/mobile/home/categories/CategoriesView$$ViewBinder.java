/*
 * Binds the three views that CategoriesView marks with @Bind by looking up each id in the source
 * and casting it to the field's type. unbind clears the same fields again.
 */
package com.aldetia.tve.client.mobile.home.categories;

import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class CategoriesView$$ViewBinder<T extends CategoriesView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here and reports the quoted field name, rather than leaving the field
        // null.
        view = finder.findRequiredView(source, R.id.view_pager_grid, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager_grid, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'mSlidingTabStrip'");
        target.mSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.frame_tab_bar, "field 'mNavigationContainer'");
        // The container is kept as a plain View, so no cast step is needed.
        target.mNavigationContainer = view;
    }

    @Override public void unbind(T target) {
        target.mViewPager = null;
        target.mSlidingTabStrip = null;
        target.mNavigationContainer = null;
    }
}
