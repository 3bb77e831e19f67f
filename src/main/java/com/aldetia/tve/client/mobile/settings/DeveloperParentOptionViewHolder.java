/*
 * Caches the title text view and the expand-arrow image of a developer settings group row, looked
 * up once from the inflated item view when the holder is created.
 */
package com.aldetia.tve.client.mobile.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder.ParentViewHolder;
import com.aldetia.tve.mobile.R;

public class DeveloperParentOptionViewHolder extends ParentViewHolder {

	public TextView parentTextView;
	public ImageView parentImageView;


	public DeveloperParentOptionViewHolder(View itemView) {
		super(itemView);

		parentTextView = (TextView) itemView.findViewById(R.id.settings_developer_parent_list_item_text_view);
		parentImageView = (ImageView) itemView.findViewById(R.id.settings_developer_parent_list_item_expand_arrow);
	}

}
