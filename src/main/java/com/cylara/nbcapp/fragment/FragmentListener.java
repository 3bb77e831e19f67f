/*
 * Turns a navigation item's id into a new instance of the matching tab fragment and attaches the
 * caller's arguments. Brand pages are built through the brand landing fragment's own factory.
 */
package com.cylara.nbcapp.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cylara.commonui.components.ui.allshows.view.ShowsFragment;
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;
import com.cylara.commonui.components.ui.home.view.HomeFragment;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.components.ui.search.view.SearchFragment;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.logic.model.NavigationItemCollection;
import com.cylara.logic.managers.NavigationManager;

/**
 * The fragment each navigation item shows in the main screen's content frame. Any other item
 * gets none.
 */
public class FragmentListener implements NavigationManager.FragmentListener, NavigationManager.FragmentFactory {
    @Override
    public Fragment createFragment(NavigationItemCollection.NavigationItem item, Bundle arguments) {
        Fragment fragment;
        // A switch on a String compares with equals, so ids must match exactly, case included; an
        // item whose getId returns null throws NullPointerException here.
        switch (item.getId()) {
            case "home":
                fragment = new HomeFragment();
                break;
            case "shows":
                fragment = new ShowsFragment();
                break;
            case "networks":
                fragment = new NetworksFragment();
                break;
            case "more":
                fragment = new SettingsFragment();
                break;
            case "live":
                fragment = new LivePlayerFragment();
                break;
            case "search":
                fragment = new SearchFragment();
                break;
            // Unknown ids return before the arguments step, so no fragment is built for them.
            default:
                return null;
        }
        // Arguments are attached only when given; with a null bundle setArguments is never called.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /** A brand's landing page (the networks grid's and the pages' brand tiles open it). */
    @Override
    public Fragment createBrandLandingFragment(String brand, String brandTitle, int gradientStart, int gradientEnd,
            boolean fromDeepLink) {
        // Only the brand, the title and the two gradient colours reach the new fragment.
        return BrandLandingMobileFragment.Companion.newInstance(brand, brandTitle, gradientStart, gradientEnd);
    }

    @Override
    public Fragment createBrandFragment(String brand, String brandTitle, int gradientStart, int gradientEnd,
            boolean fromDeepLink) {
        // Delegates, so both brand entry points produce the same landing fragment for the same
        // arguments.
        return createBrandLandingFragment(brand, brandTitle, gradientStart, gradientEnd, fromDeepLink);
    }
}
