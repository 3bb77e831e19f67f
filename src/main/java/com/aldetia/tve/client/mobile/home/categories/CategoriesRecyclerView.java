/*
 * A recycler view for one category shelf that registers itself with the bundle creator and
 * receives its shelf, item list and bind context at construction. On landscape tablets it insets
 * the inner list horizontally.
 */
package com.aldetia.tve.client.mobile.home.categories;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.list.BundleCreator;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.mobile.ui.ListItemViewRecycleView;
import com.aldetia.tve.mobile.R;

import java.util.List;

public class CategoriesRecyclerView extends ListItemViewRecycleView {

    public CategoriesRecyclerView(Context context, NavigationDelegate navigationDelegate, List data, BindContext bindContext, Shelf shelf, BundleCreator bundleCreator) {
        super(context, navigationDelegate);
        bundleCreator.registerBundleAble(this);
        setShelf(shelf);
        setItemList(data);
        setBindContext(bindContext);
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        // Only landscape tablets get the margins; every other device keeps the layout params
        // produced by the base onCreateView.
        if (DeviceProfileUtils.isInLandscapeOrientation(getContext()) && AppConfigUtils.getInstance().isTablet()) {
            // A new match-parent params object replaces the existing one, so the result fills the
            // parent apart from the start and end margins taken from dimension resources.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            param.setMarginStart(getResources().getDimensionPixelSize(R.dimen.list_shows_left_margin));
            param.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.list_shows_right_margin));
            mRecyclerView.setLayoutParams(param);
        }
        return view;
    }
}
