/*
 * Mobile version of the navigation delegate: it builds the settings screen's arguments and the
 * show details fragment.
 */
package com.aldetia.tve.client.mobile.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.aldetia.tve.client.core.base.delegates.NavigationOptionsDelegate;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;

public class MobileNavigationOptionsImpl implements NavigationOptionsDelegate {


    @Override
    public Bundle navigateToSettings(@Nullable String linkTo) {
        Bundle bundle = new Bundle();
        bundle.putString(SettingsFragment.SETTINGS_ITEM_ID_BUNDLE_KEY, linkTo);
        return bundle;
    }

    @Override
    public Fragment navigateToShowDetails(@NonNull Show show) {
        return ShowDetailsFragment.newInstance(show);
    }
}
