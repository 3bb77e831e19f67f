package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.allshows.view.ShowsFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * A link opened from outside: the manifest hands it to the launcher, which turns it into its parts
 * for the splash, and the main screen follows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppDeepLinkTest {
    /**
     * Started fresh before each test and stopped after it, so no test sees another's requests.
     */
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
    public void allShowsWebLinkSelectsTheShowsTab() {
        MainActivity main = follow("https://www.usanetwork.com/allshows", "allshows");
        assertEquals(R.id.shows, tabs(main).getSelectedItemId());
        // The failure message is the fragment's string form, so a failing run shows what was there
        // instead. A null fragment prints as "null" rather than throwing.
        assertTrue(String.valueOf(content(main)), content(main) instanceof ShowsFragment);
        NewerApp.screenshotSettled(main, "deeplink-allshows-4-shows");
    }

    @Test
    public void networksLinkOpensTheNetworksGridOnTheMoreTab() {
        MainActivity main = follow("usanetwork://networks", "networks");
        // The networks grid fills after the fragment appears. The test waits until four row views
        // are laid out before it checks the tab, otherwise the grid screenshot could be empty.
        NewerApp.idleUntil(() -> content(main) instanceof NetworksFragment
                && ((RecyclerView) main.findViewById(R.id.networks_list)).getChildCount() == 4);
        assertEquals(R.id.more, tabs(main).getSelectedItemId());
        NewerApp.screenshotSettled(main, "deeplink-networks-4-grid");
    }

    @Test
    public void showLinkOpensTheShowPage() {
        // This link ends on a show page rather than the main screen, so it skips follow and passes
        // the raw intent together with the title the page is expected to show.
        ShowDetailsActivity show = NewerApp.followLinkToShowPage(link("usanetwork://show/harbor-lights"), "deeplink-show-",
                "Harbor Lights");
        NewerApp.screenshotSettled(show, "deeplink-show-4-page");
    }

    @Test
    public void liveLinkPicksItsChannelOnTheLiveTab() {
        MainActivity main = follow("usanetwork://live/syfy", "live");
        assertEquals(R.id.live, tabs(main).getSelectedItemId());
        assertTrue(String.valueOf(content(main)), content(main) instanceof LivePlayerFragment);
        // "syfy" is the link's last path segment. It is read back from the fragment's view model,
        // through its binding, as the channel the player picked.
        assertEquals("syfy", ((LivePlayerFragment) content(main)).getBinding().getViewModel().getLivePlayerData()
                .getVideoChannelId());
        NewerApp.screenshotSettled(main, "deeplink-live-4-live");
    }

    @Test
    public void navigationItemLinkShowsTheItem() {
        MainActivity main = follow("usanetwork://more", "more");
        assertEquals(R.id.more, tabs(main).getSelectedItemId());
        assertTrue(String.valueOf(content(main)), content(main) instanceof SettingsFragment);
        NewerApp.screenshotSettled(main, "deeplink-more-4-settings");
    }

    @Test
    public void unknownLinkLeavesTheContentEmpty() {
        MainActivity main = follow("usanetwork://nosuchpage", "unknown");
        // An unrecognised path puts no fragment in the content frame at all, so findFragmentById
        // returns null and the home tab stays selected.
        assertNull(content(main));
        assertEquals(R.id.home, tabs(main).getSelectedItemId());
        NewerApp.screenshotSettled(main, "deeplink-unknown-4-empty");
    }

    /** The link as the system opens it, through the splash to the main screen. */
    private static MainActivity follow(String link, String name) {
        // The prefix takes the test's name, for example "deeplink-allshows-", so each case's
        // screenshots stay apart.
        return NewerApp.followLink(link(link), "deeplink-" + name + "-");
    }

    private static Intent link(String link) {
        // The BROWSABLE category matches a link delivered from a browser or another app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private static BottomNavigationView tabs(MainActivity main) {
        return main.findViewById(R.id.bottom_navigation);
    }

    private static Fragment content(MainActivity main) {
        // Null whenever nothing has been placed in the content frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }
}
