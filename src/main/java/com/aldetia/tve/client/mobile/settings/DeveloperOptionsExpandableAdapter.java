/*
 * Shows developer setting groups as expandable rows, and each group's children carry a radio group
 * for choosing an environment. Parent rows only show a title. Child binding first restores the
 * remembered radio selection. It then installs a listener that records the new choice in
 * mCheckedIds, maps the checked button to an environment name and passes that name to a
 * configuration manager chosen by the parent's title.
 */
package com.aldetia.tve.client.mobile.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.adapater.ExpandableRecyclerAdapter;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.mobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperOptionsExpandableAdapter extends ExpandableRecyclerAdapter<DeveloperParentOptionViewHolder, DeveloperChildOptionViewHolder> {
	private static final String LOG_TAG = DeveloperOptionsExpandableAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Remembers the radio button id checked for each child option, keyed by the option object
	 * itself; DeveloperChildOption does not override equals, so a lookup matches only the same
	 * instance.
	 */
	private final Map<Object, Integer> mCheckedIds = new HashMap<>();

	public DeveloperOptionsExpandableAdapter(Context pContext, List<? extends ParentListItem> pParentItemList) {
		super(pParentItemList);

		mContext = pContext;
		mInflater = LayoutInflater.from(pContext);
	}


	@Override
	public DeveloperParentOptionViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
		View view = mInflater.inflate(R.layout.settings_developer_item_parent, parentViewGroup, false);
		return new DeveloperParentOptionViewHolder(view);
	}

	@Override
	public DeveloperChildOptionViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
		View view = mInflater.inflate(R.layout.settings_developer_item_child, childViewGroup, false);
		return new DeveloperChildOptionViewHolder(view);
	}

	@Override
	public void onBindParentViewHolder(DeveloperParentOptionViewHolder parentViewHolder, final int position, ParentListItem parentListItem) {
		DeveloperParentOption developerParentOption = (DeveloperParentOption) parentListItem;
		Timber.tag(LOG_TAG).d("=> onBindParentViewHolder: developerParentOption: " + developerParentOption);
		parentViewHolder.parentTextView.setText(((DeveloperParentOption) parentListItem).getTitle());
	}

	@Override
	public void onBindChildViewHolder(DeveloperChildOptionViewHolder childViewHolder, int position, final Object childListItem) {
		final DeveloperChildOption developerChildOption = (DeveloperChildOption) childListItem;

		Timber.tag(LOG_TAG).d("=> onBindChildViewHolder: Position: " + position + " developerChildOption: " + developerChildOption);
		childViewHolder.childTextView.setText(developerChildOption.getTitle());
		// The listener is removed before check() below, so restoring the saved selection is not
		// taken as a user change and pushes no environment update.
		childViewHolder.radioGroup.setOnCheckedChangeListener(null);
		// On a view's first bind the tag records the button the layout checked at the start, which
		// is the fallback for options with no stored choice.
		if (childViewHolder.radioGroup.getTag() == null) {
			childViewHolder.radioGroup.setTag(childViewHolder.radioGroup.getCheckedRadioButtonId());
		}
		// A recycled group may still show another option's selection, so every bind reapplies this
		// option's stored id, or the initial one.
		Integer storedCheckedId = mCheckedIds.get(developerChildOption);
		childViewHolder.radioGroup.check(storedCheckedId != null ? storedCheckedId : (Integer) childViewHolder.radioGroup.getTag());
		childViewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is read from the group, and it is stored under the option captured when
				// this row was bound.
				int checkedRadioButtonID = group.getCheckedRadioButtonId();
				mCheckedIds.put(developerChildOption, checkedRadioButtonID);
				String environment = getEnvironment(checkedRadioButtonID);
				updateEnvironmentValues(developerChildOption.getParent(), environment);
			}

			/**
			 * Get environment value from view id
			 *
			 * @param checkedRadioButtonID
			 * @return
			 */
			private String getEnvironment(int checkedRadioButtonID) {
				// An id that matches none of the three environment buttons leaves this default in
				// place.
				String environment = "";
				switch (checkedRadioButtonID) {
					case R.id.setting_developer_radio_develop: {
						Timber.tag(LOG_TAG).d("=> onCheckedChanged: " + developerChildOption.getParent().getTitle() + " DEVELOP");
						environment = "development";
					}
					break;

					case R.id.setting_developer_radio_staging: {
						Timber.tag(LOG_TAG).d("=> onCheckedChanged: " + developerChildOption.getParent().getTitle() + " STAGING");
						environment = "staging";
					}
					break;

					case R.id.setting_developer_radio_production: {
						Timber.tag(LOG_TAG).d("=> onCheckedChanged: " + developerChildOption.getParent().getTitle() + " PRODUCTION");
						environment = "production";
					}
					break;
				}

				return environment;
			}

			/**
			 * Update values on the managers
			 *
			 * @param developerParentOption
			 * @param environment
			 */
			private void updateEnvironmentValues(DeveloperParentOption developerParentOption, String environment) {
				// The group is identified by comparing its title with string resources, so only
				// the two matching groups reach a manager; the first group built by
				// DeveloperOptionsFragment matches neither, so its selections change nothing.
				if (developerParentOption.getTitle().equals(mContext.getString(R.string.developer_option_cloudpath))) {
					VideoPlayerConfigurationManager.getInstance().updateValues(environment);
				} else if (developerParentOption.getTitle().equals(mContext.getString(R.string.developer_option_adobepass))) {
					AdobePassConfigurationManager.getInstance().updateValues(environment);
				}
			}
		});
	}


}
