/*
 * Keeps the playback network preference as two checkboxes that behave like a pair of radio
 * buttons, backed by one boolean stored under CELLULAR_DATA. onCreate fetches the default shared
 * preferences, and onCreateView shows the stored value in both boxes. onCheckedChanged keeps one
 * box checked at a time and writes the new value whenever a box becomes checked.
 */
package com.aldetia.tve.client.mobile.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.aldetia.tve.client.core.utils.PreferencesUtils;
import com.aldetia.tve.mobile.R;

public class PlaybackFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

	private static final String CELLULAR_DATA = "CELLULAR_DATA";

	private CheckBox mWifiOnlyCheckBox = null;
	private CheckBox mWifiCellularCheckbox = null;

	private SharedPreferences mSharedPreferences = null;

	public static PlaybackFragment newInstance() {
		return new PlaybackFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_playback, container, false);


		mWifiOnlyCheckBox = (CheckBox) view.findViewById(R.id.wifionly_checkbox);
		mWifiCellularCheckbox = (CheckBox) view.findViewById(R.id.wifi_cellular_checkbox);

		// With nothing stored, the default false leaves Wi-Fi only checked and cellular unchecked.
		mWifiOnlyCheckBox.setChecked(!mSharedPreferences.getBoolean(CELLULAR_DATA, false));
		mWifiCellularCheckbox.setChecked(mSharedPreferences.getBoolean(CELLULAR_DATA, false));

		// Listeners are attached after the first setChecked calls, so showing the stored state
		// writes nothing.
		mWifiOnlyCheckBox.setOnCheckedChangeListener(this);
		mWifiCellularCheckbox.setOnCheckedChangeListener(this);

		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int resourceId = buttonView.getId();
		mSharedPreferences.edit();
		switch (resourceId) {
			case R.id.wifionly_checkbox: {
				// If checked, uncheck cellular data; one of the two options must stay checked.
				if (isChecked) {
					mWifiCellularCheckbox.setChecked(false);
					PreferencesUtils.setBoolean(getContext(), CELLULAR_DATA, false);
				} else {
					if (!mWifiCellularCheckbox.isChecked()) {
						mWifiOnlyCheckBox.setChecked(true);
					}
				}
			}
			break;
			case R.id.wifi_cellular_checkbox: {
				// If checked, uncheck wifi only; one of the two options must stay checked.
				if (isChecked) {
					mWifiOnlyCheckBox.setChecked(false);
					PreferencesUtils.setBoolean(getContext(), CELLULAR_DATA, true);
				} else {
					if (!mWifiOnlyCheckBox.isChecked()) {
						mWifiCellularCheckbox.setChecked(true);
					}
				}
			}
			break;
		}
	}
}
