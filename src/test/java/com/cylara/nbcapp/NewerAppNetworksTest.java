package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.logic.managers.NavigationManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The networks grid, as a "networks" deep link reaches it: the main screen keeps the link's parts
 * for the tab it selects (MainActivity.navToNetworks), the More tab's settings open the grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppNetworksTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void networksLinkOnTheMoreTabShowsTheBrandsGrid() {
        MainActivity main = openNetworks("");
        RecyclerView grid = main.findViewById(R.id.networks_list);
        NewerApp.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        NewerApp.screenshotSettled(main, "networks-1-grid");
        assertEquals(List.of("USA Network", "SYFY", "Oxygen", "Peacock"), NewerAppHomeTest.texts(grid, R.id.network_title));
    }

    /** The main screen from the app's start, then the link's parts kept for the More tab, which the user selects. */
    static MainActivity openNetworks(String brand) {
        MainActivity main = NewerApp.launchToMain();
        Bundle link = new Bundle();
        link.putString("DEEPLINK_TO", "networks");
        link.putString("DEEPLINK_TO_PT_2", brand);
        NavigationManager.getInstance().setDeepLinkBundle(link);
        NavigationManager.getInstance().setDeepLinkPending(true);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more);
        NewerApp.idleUntil(() -> contentFragment(main) instanceof NetworksFragment);
        return main;
    }

    static Fragment contentFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }
}
