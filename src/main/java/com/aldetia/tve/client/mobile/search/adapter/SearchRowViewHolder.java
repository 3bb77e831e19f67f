package com.aldetia.tve.client.mobile.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldetia.tve.mobile.R;

/**
 * part of com.aldetia.tve.client.mobile.search.adapter
 * <p/>
 * <p/>
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 * User interface includes a title for the section
 * as well as a recyclerview used for optimizing scrolling through
 * long lists by recycling views that are no longer visible to the user.
 */


public class SearchRowViewHolder extends RecyclerView.ViewHolder {
	public TextView sectionHeaderTextView;
	public RecyclerView resultsRecyclerView;


	/**
	 * Both views are looked up once per inflated row so binds can reuse them. The row layout must
	 * contain both ids, or the fields stay null.
	 */
	public SearchRowViewHolder(View itemView) {
		super(itemView);

		sectionHeaderTextView = (TextView) itemView.findViewById(R.id.section_title_text_view);
		resultsRecyclerView = (RecyclerView) itemView.findViewById(R.id.results_recycler_view);
	}
}
