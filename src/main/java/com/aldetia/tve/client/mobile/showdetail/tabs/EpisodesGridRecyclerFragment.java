/*
 * Builds a grid fragment with a single column that shows the given item list for a show. The
 * factory stores the item list, shelf and show in the fragment arguments as Parceler wrappers, and
 * fixes the bind context to ALL_SHOWS. Item taps are handled by the GridItemViewRecyclerFragment
 * parent.
 */
package com.aldetia.tve.client.mobile.showdetail.tabs;

import android.os.Bundle;

import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.mobile.ui.GridItemViewRecyclerFragment;

import java.util.ArrayList;

import org.parceler.Parcels;

public class EpisodesGridRecyclerFragment extends GridItemViewRecyclerFragment {
	private static final String LOG_TAG = EpisodesGridRecyclerFragment.class.getSimpleName();

	private static final String BUNDLE_KEY_SHOW = "bundle_key_show";

	public static EpisodesGridRecyclerFragment newInstance(Show show,
															   ArrayList itemList,
															   Shelf shelf) {
		Bundle arguments = new Bundle();
		// These keys are written as literals, unlike the show key, so they have to match the keys
		// used by the code that reads these arguments.
		arguments.putParcelable("bundle_item_list_key", Parcels.wrap(itemList));
		arguments.putSerializable("bundle_bind_context_key", BindContext.ALL_SHOWS);
		arguments.putParcelable(BUNDLE_KEY_SHOW, Parcels.wrap(show));
		arguments.putParcelable("bundle_shelf_key", Parcels.wrap(shelf));
		EpisodesGridRecyclerFragment fragment = new EpisodesGridRecyclerFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getColumnCount() {
		// One column lays the grid out as a single vertical run of items.
		return 1;
	}
}
