/*
 * Lists a show's episodes under a sort header, and scrolls to the first episode of a season when a
 * Season event arrives on the EventBus. The factory sets the shelf, item list and bind context
 * directly on the instance, and passes the show and starting sort order through arguments. A map
 * from season number to that season's first list position is rebuilt after each sort, so the
 * scroll target follows the current order. The fragment registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.aldetia.tve.client.mobile.showdetail.tabs;

import android.os.Bundle;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Season;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.utils.ComparatorUtils;
import com.aldetia.tve.client.core.utils.Timber;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class SortableEpisodesRecyclerFragment extends SortableRecyclerFragment {

	public static SortableEpisodesRecyclerFragment newInstance(final Show show,
															   final ArrayList episodes,
															   final Shelf shelf,
															   final String sortOrder) {
		SortableEpisodesRecyclerFragment fragment = new SortableEpisodesRecyclerFragment();
		fragment.setShelf(shelf);
		fragment.setItemList(episodes);
		fragment.setBindContext(BindContext.ShowDetail);

		Bundle arguments = new Bundle();
		arguments.putParcelable(BUNDLE_KEY_SHOW, Parcels.wrap(show));
		arguments.putString(BUNDLE_KEY_SORT_ORDER, sortOrder);
		fragment.setArguments(arguments);

		return fragment;
	}

	private HashMap<String, Integer> mSeasonPositionMap = new HashMap<>();
	private String mSortOrder;

	/**
	 * Does nothing when the map holds one season or none. For example, with seasons
	 * ["1","1","2","2"] the map is {"1"→0, "2"→2}. Asking for "2" converts item position 2 through
	 * the adapter, which also carries the sort header row. An unknown season scrolls to the top
	 * instead. Any exception is logged and swallowed.
	 */
	public void scrollToSeasonNumber(String seasonNumber) {
		try {
			if (mSeasonPositionMap.size() > 1) {
				if (mSeasonPositionMap.containsKey(seasonNumber)) {
					int itemPosition = mSeasonPositionMap.get(seasonNumber);
					int position = mAdapter.adapterPositionForItemPosition(itemPosition);
					mLayoutManager.scrollToPositionWithOffset(position, 0);
				} else {
					mLayoutManager.scrollToPositionWithOffset(0, 0);
				}
			}
		} catch (Exception e) {
			Timber.e("=> scrollToSeasonNumber: %s", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which may restore a saved sort order. The argument sort order
		// set below applies only when there is no saved state.
		updateSeasonPositionMap();
		// greenrobot EventBus rejects a second registration of the same subscriber, so
		// registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		if (savedInstanceState == null && getArguments() != null) {
			mSortOrder = getArguments().getString(BUNDLE_KEY_SORT_ORDER);
			// This class keeps its own copy in mSortOrder, but sorting reads the base class value
			// through getSortOrder, and setSortOrder is what updates that value.
			setSortOrder(mSortOrder);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void updateSeasonPositionMap() {
		// The map is never cleared, so keys are only overwritten. For example, seasons
		// ["2","2","1"] write "1"→2, then "2"→1, then "2"→0.
		for (int position = mItemList.size() - 1; position >= 0; position--) {
			Episode episode = (Episode) mItemList.get(position);
			mSeasonPositionMap.put(episode.getSeasonNumber(), position); // iterating backwards leaves each season mapped to its first position
		}
	}

	@Override
	protected List getSortedList() {
		// The returned value is discarded and mItemList is returned, so the result is whatever
		// order mItemList holds after this call.
		ComparatorUtils.getSortedList(mItemList, getSortOrder());
		updateSeasonPositionMap();
		return mItemList;
	}

	/**
	 * greenrobot EventBus calls methods named onEventMainThread on the main thread, which makes
	 * the layout scroll safe here.
	 */
	public void onEventMainThread(Season season){
		scrollToSeasonNumber(season.getSeasonNumber());
	}

}
