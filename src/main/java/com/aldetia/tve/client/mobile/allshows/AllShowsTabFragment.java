/*
 * Shows the shows of one genre as a grid, as a page of the all-shows pager. newInstance stores the
 * genre's shelf, its show list and the ALL_SHOWS bind context in the fragment's argument bundle.
 * getColumnCount picks the number of grid columns from the device type and its current
 * orientation.
 */
package com.aldetia.tve.client.mobile.allshows;

import android.content.Context;
import android.os.Bundle;

import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.mobile.ui.GridItemViewRecyclerFragment;

import java.util.List;

import org.parceler.Parcels;

/**
 * A Fragment to populate a specific genre in the All Shows Fragment
 */
public class AllShowsTabFragment extends GridItemViewRecyclerFragment {

  /**
   * The shows and the shelf are wrapped with Parcels so they can go into the argument bundle,
   * which Android keeps when it recreates the fragment. The context argument is not stored.
   */
  public static AllShowsTabFragment newInstance(Context context, Shelf shelf, List<Show> shows) {
    Bundle args = new Bundle();
    AllShowsTabFragment fragment = new AllShowsTabFragment();
    args.putParcelable("bundle_item_list_key", Parcels.wrap(shows));
    args.putParcelable("bundle_shelf_key", Parcels.wrap(shelf));
    args.putSerializable("bundle_bind_context_key", BindContext.ALL_SHOWS);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getColumnCount() {

    // Examples: a tablet gets 4 columns in landscape and 2 in portrait, and a phone gets 2 in
    // landscape and 1 in portrait.
    if (AppConfigUtils.getInstance().isTablet()) {

      return DeviceProfileUtils.isInLandscapeOrientation(getContext()) ? 4 : 2;

    } else {
      return DeviceProfileUtils.isInLandscapeOrientation(getContext()) ? 2 : 1;
    }
  }
}
