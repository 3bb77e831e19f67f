/*
 * Caches the two views of a developer settings child row: its label and the radio group whose
 * selection picks an environment. The adapter binds data into these fields without looking the
 * views up again.
 */
package com.aldetia.tve.client.mobile.settings;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder.ChildViewHolder;
import com.aldetia.tve.mobile.R;

public class DeveloperChildOptionViewHolder extends ChildViewHolder {

	private static final String LOG_TAG = DeveloperChildOptionViewHolder.class.getSimpleName();

	public TextView childTextView;
	public RadioGroup radioGroup;

	public DeveloperChildOptionViewHolder(View itemView) {
		super(itemView);

		childTextView = (TextView) itemView.findViewById(R.id.settings_developer_child_list_item_text_view);
		radioGroup = (RadioGroup) itemView.findViewById(R.id.settings_developer_child_list_item_radiogroup);
	}

}
