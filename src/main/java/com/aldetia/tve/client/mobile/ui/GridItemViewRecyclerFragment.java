/*
 * Routes item taps in grid fragments to a DefaultOnItemClickListener built in onCreate. The
 * hosting activity serves as both context and navigation delegate, so it must implement
 * NavigationDelegate.
 */
package com.aldetia.tve.client.mobile.ui;

import android.os.Bundle;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;

public abstract class GridItemViewRecyclerFragment extends com.aldetia.tve.client.core.ui.grid.GridItemViewRecyclerFragment {

    private DefaultOnItemClickListener mDefaultOnItemClickListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDefaultOnItemClickListener = new DefaultOnItemClickListener(getActivity(),(NavigationDelegate)getActivity());
    }

    @Override
    protected void didClickItem(Object item, int adapterPosition) {
        mDefaultOnItemClickListener.onItemClick(item, adapterPosition);
    }

}
