/*
 * Adds a tappable sort header above a list fragment, and flips between "ASC" and "DESC" on each
 * tap. The show comes from the arguments in onCreate. The sort order and selected season are saved
 * to instance state and restored from it. A tap re-sorts through the subclass's getSortedList and
 * builds a fresh adapter over the sorted items. It then re-attaches the same header view, passes
 * the new order to AppConfigUtils, and refreshes the header's arrow and text.
 */
package com.aldetia.tve.client.mobile.showdetail.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.ui.list.ListItemViewAdapter;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.mobile.ui.ListItemViewRecyclerFragment;
import com.aldetia.tve.mobile.R;

import java.util.List;

import org.parceler.Parcels;

public abstract class SortableRecyclerFragment extends ListItemViewRecyclerFragment {
	protected static final String BUNDLE_KEY_SHOW = "bundle_key_show";
	protected static final String BUNDLE_KEY_SORT_ORDER = "bundle_key_sort_order";
	protected static final String BUNDLE_KEY_SELECTED_SEASON = "bundle_key_selected_season";

	private Show mShow;
	/**
	 * An empty or null order is not "ASC", so the header starts in the newest state.
	 */
	private String mSortOrder = "";
	private int mSelectedSeason = 0;
	private View mSortView;
	private TextView mSortTextView;
	private ImageView mSortImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read without a null check, so they must be set before onCreate runs.
		mShow = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY_SHOW));
		if (savedInstanceState != null) {
			mSortOrder = savedInstanceState.getString(BUNDLE_KEY_SORT_ORDER);
			mSelectedSeason = savedInstanceState.getInt(BUNDLE_KEY_SELECTED_SEASON);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Add header for sorting
		mSortView = inflater.inflate(R.layout.showdetails_newest_oldest_bar, null, false);
		mSortImageView = (ImageView) mSortView.findViewById(R.id.image_up_down_arrow);
		mSortTextView = (TextView) mSortView.findViewById(R.id.text_newest_oldest);
		mSortView.setOnClickListener(mSortViewOnClickListener);
		getAdapter().addHeader(mSortView);
		setupSortView();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_KEY_SORT_ORDER, getSortOrder());
		outState.putInt(BUNDLE_KEY_SELECTED_SEASON, getSelectedSeason());
	}

	private void toggleSortOrder() {
		// Case-insensitive, so "asc" becomes "DESC"; any other value, including empty or null,
		// becomes "ASC".
		mSortOrder = "ASC".equalsIgnoreCase(getSortOrder()) ? "DESC" : "ASC";
		// re-setting item list with the new sorted list
		setItemList(getSortedList());

		// The new adapter starts without headers, so the same sort view is added to it again;
		// without that step the header would disappear after the first tap.
		final ListItemViewAdapter adapter = new ListItemViewAdapter(getContext(),
				mItemList, mBindContext, mShelf);
		setAdapter(adapter);
		adapter.addHeader(mSortView);
		AppConfigUtils.getInstance().sortOrder.call(mSortOrder);
		setupSortView();
	}

	private void setupSortView() {
		// Ascending shows the oldest arrow and text, and descending shows the newest.
		boolean isAscending = "ASC".equalsIgnoreCase(getSortOrder());
		int drawableResource = isAscending ? R.drawable.showdetail_oldest_arrow
				: R.drawable.showdetail_newest_arrow;
		int sortTextResource = isAscending ? R.string.sort_oldest_string
				: R.string.sort_newest_string;
		mSortImageView.setImageResource(drawableResource);
		mSortTextView.setText(sortTextResource);
	}

	private View.OnClickListener mSortViewOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			toggleSortOrder();
		}
	};

	public String getSortOrder() {
		return mSortOrder;
	}

	public int getSelectedSeason() {
		return mSelectedSeason;
	}

	public Show getShow() {
		return mShow;
	}

	public void setSortOrder(String sortOrder) {
		this.mSortOrder = sortOrder;
	}

	protected abstract List getSortedList();
}
