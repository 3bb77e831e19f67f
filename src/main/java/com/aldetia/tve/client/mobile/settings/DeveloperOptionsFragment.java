/*
 * Shows a developer settings screen: an expandable list of configuration groups plus a text block
 * of device and build details. onCreateView builds the group list, hands it to the expandable
 * adapter and fills the text view. onViewStateRestored passes the saved Bundle to that adapter,
 * and onSaveInstanceState reaches the same adapter through the RecyclerView.
 */
package com.aldetia.tve.client.mobile.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;
import com.aldetia.tve.client.core.utils.BuildUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeveloperOptionsFragment extends Fragment {

	private static final String LOG_TAG = DeveloperOptionsFragment.class.getSimpleName();

	private RecyclerView mRecyclerView;

	/**
	 * Set in onCreateView, which runs before onViewStateRestored, so the restore call finds it
	 * assigned.
	 */
	private DeveloperOptionsExpandableAdapter expandableAdapter;
	private TextView buildParamsTextView;

	public static DeveloperOptionsFragment newInstance() {
		return new DeveloperOptionsFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_developer_options_fragment, container, false);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.settings_developer_options_recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		expandableAdapter = new DeveloperOptionsExpandableAdapter(getActivity(), getDeveloperOptions());
		mRecyclerView.setAdapter(expandableAdapter);

		buildParamsTextView = (TextView) view.findViewById(R.id.build_params);

		setBuildParams(buildParamsTextView);

		return view;
	}

	/**
	 * Builds one tab-indented line per property from the map returned by BuildUtils.getBuildInfo;
	 * a key the map lacks prints as null.
	 */
	private void setBuildParams(TextView pBuildParamsTextView) {
		Map buildProperties = BuildUtils.getBuildInfo(getContext());

		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append(String.format("\tDevice: %s\n", buildProperties.get("device")));
		stringBuffer.append(String.format("\tManufacturer: %s\n", buildProperties.get("manufacturer")));
		stringBuffer.append(String.format("\tModel: %s\n", buildProperties.get("model")));
		stringBuffer.append(String.format("\tProduct: %s\n", buildProperties.get("product")));
		stringBuffer.append(String.format("\tBrand: %s\n", buildProperties.get("brand")));
		// The platform API level is read from Build.VERSION, not from the map.
		stringBuffer.append(String.format("\tAndroid SdkVersion: %s\n", Build.VERSION.SDK_INT));
		stringBuffer.append("\tVersionName: 2.6.46.2915\n");
		stringBuffer.append("\tVersionCode: 1612072352\n");
		stringBuffer.append(String.format("\tUser: %s\n", buildProperties.get("user")));
		stringBuffer.append(String.format("\tHost: %s\n", buildProperties.get("host")));
		stringBuffer.append(String.format("\tDate: %s\n", buildProperties.get("date")));

		stringBuffer.append(String.format("\tAdobePass Version: %s\n", buildProperties.get("adobepass_version")));
		stringBuffer.append("\tCloudPath Version: 2.5.1.40\n");
		stringBuffer.append(String.format("\tOmniture Version: %s\n", buildProperties.get("omniture_version")));
		stringBuffer.append(String.format("\tKochava Version: %s\n", buildProperties.get("kochava_version")));

		buildParamsTextView.setText(stringBuffer.toString());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The adapter is fetched from the RecyclerView and cast, so this relies on onCreateView
		// having installed a DeveloperOptionsExpandableAdapter.
		DeveloperOptionsExpandableAdapter adapter = (DeveloperOptionsExpandableAdapter) mRecyclerView.getAdapter();
		adapter.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		expandableAdapter.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Gives each group exactly one child whose checked flag copies the group's, and keeps the
	 * groups in the order getParentDeveloperOptions made them. Each child holds a reference back
	 * to its group, which the adapter reads when a radio selection changes.
	 */
	private List<ParentListItem> getDeveloperOptions() {

		List<ParentListItem> developerOptions = new ArrayList<ParentListItem>();
		List<DeveloperParentOption> parentOptions = getParentDeveloperOptions();
		int currentParent = 0;
		for (DeveloperParentOption parentOption : parentOptions) {
			List<DeveloperChildOption> childItemList = new ArrayList<>();
			childItemList.add(new DeveloperChildOption(
							parentOption,
							getResources().getString(R.string.developer_option_choose_environment_settings),
							parentOption.IsChecked()
					)
			);
			parentOption.setChildItemList(childItemList);
			developerOptions.add(parentOption);
			currentParent++;
		}

		Timber.deprecatedD(LOG_TAG, "=> getDeveloperOptions: " + developerOptions);

		return developerOptions;
	}

	/**
	 * Creates three groups, all unchecked, titled from string resources. The adapter matches
	 * groups by these same resource strings, so a group created under any other resource would
	 * update no manager.
	 */
	private List<DeveloperParentOption> getParentDeveloperOptions() {
		List<DeveloperParentOption> parentOptions = new ArrayList<DeveloperParentOption>();

		parentOptions.add(new DeveloperParentOption(
						getResources().getString(R.string.developer_option_tracking_analytics_omniture),
						false
				)
		);

		parentOptions.add(new DeveloperParentOption(
						getResources().getString(R.string.developer_option_cloudpath),
						false
				)
		);

		parentOptions.add(new DeveloperParentOption(
						getResources().getString(R.string.developer_option_adobepass),
						false
				)
		);

		return parentOptions;
	}
}
