/*
 * Binds each search result collection to one row holding a section title and a nested RecyclerView
 * of that collection's items. The outer orientation passed to the constructor decides the inner
 * one, because each row scrolls the other way. A row's fixed dimension comes either from the
 * column size or from the image size of the collection's shelf. Every bind builds a fresh layout
 * manager, item adapter and click listener, so a recycled row keeps nothing from the collection it
 * showed before.
 */
package com.aldetia.tve.client.mobile.search.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.search.SearchCollection;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.grid.GridItemViewAdapter;
import com.aldetia.tve.client.mobile.ui.DefaultOnItemClickListener;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter representing search results row view information.
 * <p/>
 * part of com.aldetia.tve.client.mobile.search.adapter
 * <p/>
 */
public class SearchResultsRecyclerViewAdapter extends RecyclerView.Adapter<SearchRowViewHolder> {

	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shares that
	 * list and does not copy it.
	 */
	private List<SearchCollection> mSearchCollections = new ArrayList<>();    // The collection of data to be represented.
	private Context mContext;
	private int mLayoutManagerOrientation = RecyclerView.HORIZONTAL;
	/**
	 * Width in pixels given to a row's inner list when rows run vertically; otherwise it is not
	 * read.
	 */
	private int mColumnSize = 0;
	private NavigationDelegate mNavigationDelegate;

	public SearchResultsRecyclerViewAdapter(Context context, List<SearchCollection> searchCollectionList,
	                                        int columnSize, int layoutManagerOrientation, NavigationDelegate navigationDelegate) {

		mContext = context;
		mSearchCollections = searchCollectionList;
		mColumnSize = columnSize;
		mLayoutManagerOrientation = layoutManagerOrientation;
		mNavigationDelegate = navigationDelegate;
	}

	/**
	 * Only swaps the list reference; rows already bound keep their nested adapters until they are
	 * bound again.
	 */
	public void setSearchCollections(List<SearchCollection> searchCollections) {
		this.mSearchCollections = searchCollections;
	}

	@Override
	public SearchRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_results_row, parent, false);
		return new SearchRowViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SearchRowViewHolder holder, int position) {
		SearchCollection searchCollection = mSearchCollections.get(position);

		// Rows run across the outer direction: an outer HORIZONTAL list gives VERTICAL rows, and
		// an outer VERTICAL list gives HORIZONTAL rows.
		int rowOrientation = RecyclerView.VERTICAL;
		if (mLayoutManagerOrientation == RecyclerView.VERTICAL) {
			rowOrientation = RecyclerView.HORIZONTAL;
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, rowOrientation, false);
		holder.resultsRecyclerView.setLayoutManager(layoutManager);

		ViewGroup.LayoutParams layoutParams = holder.resultsRecyclerView.getLayoutParams();

		// For vertical rows the inner grid gets HORIZONTAL and the row is fixed to mColumnSize
		// wide; for horizontal rows the grid keeps -1 and the row height comes from the image size
		// looked up for the shelf's image.
		int gridViewOrientation = -1;
		if (rowOrientation == RecyclerView.VERTICAL) {
			gridViewOrientation = RecyclerView.HORIZONTAL;
			layoutParams.width = mColumnSize;
		} else {
			ImageSizeMapManager.ImageSize imageSize = ImageSizeMapManager.getInstance()
					.getImageSize(mContext, searchCollection.getShelf().getImage(mContext));
			layoutParams.height = imageSize.getHeight();
		}
		holder.resultsRecyclerView.setLayoutParams(layoutParams);

		ArrayList collection = searchCollection.getCollection();

		// With a shelf titled "Movies" and 12 items in the collection, the header reads "Movies
		// (12)".
		String title = formatSectionTitle(searchCollection.getShelf().getTitle(), collection.size());
		holder.sectionHeaderTextView.setText(title);

		GridItemViewAdapter adapter = new GridItemViewAdapter(mContext, collection,
				searchCollection.getShelf(), gridViewOrientation, BindContext.SEARCH, searchCollection.getSearchString());

		// Each bind makes a new listener around the same navigation delegate, so taps in any row
		// navigate through one delegate.
		DefaultOnItemClickListener defaultOnItemClickListener = new DefaultOnItemClickListener(mContext, mNavigationDelegate);
		adapter.setOnItemClickListener(defaultOnItemClickListener);
		holder.resultsRecyclerView.setAdapter(adapter);

	}

	/**
	 * Number of search collections found
	 *
	 * @return int
	 */
	@Override
	public int getItemCount() {
		return this.mSearchCollections.size();
	}

	/**
	 * Formatted string using the shelf title and number of items found
	 *
	 * @param title
	 * @param numberOfItems
	 * @return String
	 */
	private String formatSectionTitle(String title, int numberOfItems) {
		return String.format("%s (%d)", title, numberOfItems);
	}

}
