/*
 * Exercises the main screen's Live tab under Robolectric, with the player pointed at a
 * StandInServer started for each test. Each test calls launchToMain, which runs the splash and
 * builds MainActivity from the intent the splash would start. It then calls openLiveTab, which
 * links a TV provider through the player's auth provider, submits that provider's login page and
 * switches the bottom navigation to Live. Taps on the guide's cell rows change the feed or the
 * channel, and waits poll the player, the view model's LivePlayerData and the server's hits.
 * Captions are checked in three places at once: the button's selected state, the player controller
 * and the shouldShowCaptions preference.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.aldetia.tve.client.mobile.OlderApp;
import com.cylara.playback_auth_base.AuthProvider;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** The main screen's Live tab: the channel guide from the live schedule, the selected channel playing, its captions turned on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppLiveTest {
    private StandInServer server;
    /**
     * Kept so teardown can destroy the main screen; null if a test fails before launching it.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void start() throws Exception {
        // Started before the player is pointed at it, so the player gets a running server's
        // address.
        server = NewerApp.startServer(null);
        NewerApp.pointPlayerAt(server);
        // Granted on the shadow application before launch, so a check for this permission finds it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        // the screen goes away (its view model lets go of the player's listeners)
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        // the player is loaded once per process: the next start's splash loads it again
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        // The reset follows the release, so the manager is cleared only after the player has let
        // go; the server stops last.
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    private MainActivity launchToMain() {
        NewerApp.launchToSplashEnd("live-");
        Intent toMain = NewerApp.nextPastSplash();
        // Fails early if the splash routed somewhere other than the main screen.
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        return mainController.get();
    }

    /** The Live tab, signed in with the TV provider on its login page; the player loaded. */
    private static LivePlayerFragmentBinding openLiveTab(MainActivity main, String mvpd) {
        // The auth provider belongs to the player, so nothing is asked of it until the manager is
        // ready.
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        // The callbacks only store what they receive; the idle waits poll these references.
        AtomicReference<String> loginPage = new AtomicReference<>();
        AtomicReference<AuthMVPD> linked = new AtomicReference<>();
        AtomicReference<List<AuthMVPD>> offered = new AtomicReference<>();
        AuthProvider.AuthenticationCallback providers = new AuthProvider.AuthenticationCallback() {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
                offered.set(mvpdList);
            }

            @Override
            public void onAuthenticated(AuthMVPD provider) {
                linked.set(provider);
            }
        };
        // The first check runs before any provider is linked, so it answers through
        // onAuthenticationRequested with the provider list.
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(providers);
        // the provider picked from the list offered
        NewerApp.idleUntil(() -> offered.get() != null);
        // The mvpd name chooses the provider; the callback receives the URL of its login page.
        CloudPathManager.getInstance().getAuthProvider().selectProvider(mvpd, null, (provider, url) -> loginPage.set(url));
        NewerApp.idleUntil(() -> loginPage.get() != null);
        // The login form is filled in with fixed credentials and submitted, which links the
        // provider.
        OlderApp.submitLoginForm(loginPage.get(), "viewer", "watch");
        // The same callback is checked a second time, now expecting onAuthenticated with the
        // linked provider.
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(providers);
        NewerApp.idleUntil(() -> linked.get() != null);
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // The tab switches only after linking, so the live screen opens already authorized.
        tabs.setSelectedItemId(R.id.live);
        // Runs the fragment transaction so that the frame holds the live fragment before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(String.valueOf(shown), shown instanceof LivePlayerFragment);
        return ((LivePlayerFragment) shown).getBinding();
    }

    @Test
    public void liveTabListsTheChannelsAndPlaysTheSelectedOne() {
        MainActivity main = launchToMain();
        LivePlayerFragmentBinding binding = openLiveTab(main, "standin-mvpd");

        // the guide: the three channel streams of the live schedule, each with its program on now first
        NewerApp.idleUntil(() -> binding.guideTableView.getRowHeaderRecyclerView().getAdapter() != null
                && binding.guideTableView.getRowHeaderRecyclerView().getAdapter().getItemCount() == 3
                && binding.guideTableView.getCellRecyclerView().getChildCount() == 3);
        TextView channel = binding.guideTableView.getRowHeaderRecyclerView().getChildAt(2).findViewById(R.id.channel_title);
        // The header binds its text after layout, so the test waits for text before comparing.
        NewerApp.idleUntil(() -> channel.getText().length() > 0);
        assertEquals("SYFY", channel.getText().toString());
        TextView onNow = ((CellRecyclerView) binding.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0)
                .findViewById(R.id.program_title);
        // Compared with the view model's current program rather than a fixed title, so the check
        // holds whatever the schedule puts on now.
        assertEquals(binding.getViewModel().getCurrentProgramForChannel().getData().getProgramTitle(), onNow.getText().toString());
        NewerApp.screenshot(main, "live-1-guide");
        // the selected channel (the default one) plays
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().getPlayer().isPlaying());
        NewerApp.screenshot(main, "live-2-playing");

        // the captions button: the channel's captions on (the player's and the kept preference), then off again
        ImageButton captions = binding.playerControls.liveCaptions;
        assertTrue(captions.isShown());
        assertFalse(captions.isSelected());
        captions.performClick();
        NewerApp.idleUntil(captions::isSelected);
        assertTrue(CloudPathManager.getInstance().getPlayerController().isClosedCaptioningEnabled());
        // The default is false, so this passes only if true was actually stored; the default is
        // flipped to true at the check for off.
        assertTrue(PreferencesStore.getPreferences().getBoolean("shouldShowCaptions", false));
        NewerApp.screenshot(main, "live-2-captions");
        captions.performClick();
        NewerApp.idleUntil(() -> !captions.isSelected());
        assertFalse(CloudPathManager.getInstance().getPlayerController().isClosedCaptioningEnabled());
        assertFalse(PreferencesStore.getPreferences().getBoolean("shouldShowCaptions", true));

        // the West feed's program on now: the channel switches to it, asks for its stream again and plays
        long accessBefore = server.hits.stream().filter(h -> h.startsWith("/player/access/live/usa")).count();
        CellRecyclerView row = (CellRecyclerView) binding.guideTableView.getCellRecyclerView().getChildAt(1);
        row.getChildAt(0).performClick();
        // Three conditions must all hold: the stream access name is usa_west, the count of USA
        // access hits has risen above the one taken before the tap, and the player is playing
        // again.
        NewerApp.idleUntil(() -> "usa_west".equals(binding.getViewModel().getLivePlayerData().getStreamAccessName())
                && server.hits.stream().filter(h -> h.startsWith("/player/access/live/usa")).count() > accessBefore
                && CloudPathManager.getInstance().getPlayer().isPlaying());
        NewerApp.screenshot(main, "live-3-switched");

        // another channel: SYFY's program on now is authorized for its own resource and its own stream plays
        CellRecyclerView syfy = (CellRecyclerView) binding.guideTableView.getCellRecyclerView().getChildAt(2);
        syfy.getChildAt(0).performClick();
        // SYFY is confirmed by the view model's channel id and by a request under its own live
        // path.
        NewerApp.idleUntil(() -> "syfy".equals(binding.getViewModel().getLivePlayerData().getVideoChannelId())
                && server.hits.stream().anyMatch(h -> h.startsWith("/player/live/syfy/"))
                && CloudPathManager.getInstance().getPlayer().isPlaying());
        NewerApp.screenshot(main, "live-4-syfy");
    }

    @Test
    public void captionsStayAsTurnedAcrossFeedsChannelsAndTabs() {
        MainActivity main = launchToMain();
        // each stream's content start the player core reports
        AtomicInteger starts = new AtomicInteger();
        // The progress event type's string is used both as the broadcast action and as the extra
        // key, and the extra holds the observer state.
        String progress = CloudpathShared.CPEventType.CPPlaybackProgressObserver.toString();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the started state is counted, so starts rises once for each stream that
                // begins.
                if (intent.getSerializableExtra(progress) == CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted) {
                    starts.incrementAndGet();
                }
            }
        }, new IntentFilter(progress));
        LivePlayerFragmentBinding first = openLiveTab(main, "standin-mvpd");
        // At least one start is awaited, so the first stream is playing before captions are turned
        // on.
        NewerApp.idleUntil(() -> first.guideTableView.getCellRecyclerView().getChildCount() == 3 && starts.get() > 0);
        // turned on for USA: still on for the West feed, SYFY, and SYFY again after Home and back
        LivePlayerFragmentBinding live = first;
        live.playerControls.liveCaptions.performClick();
        // Visits the West feed, then SYFY, then Home and back.
        for (int row : new int[] {1, 2, -1}) {
            live = playAndCheckCaptions(main, live, row, starts, true);
        }
        NewerApp.screenshot(main, "live-6-captions-kept");
        // turned off there: still off for USA, the West feed, and after Home and back
        live.playerControls.liveCaptions.performClick();
        // Visits USA, then the West feed, then Home and back.
        for (int row : new int[] {0, 1, -1}) {
            live = playAndCheckCaptions(main, live, row, starts, false);
        }
    }

    /** A guide row's program on now picked (-1: Home, then the Live tab again); once its stream starts, its captions are as turned. */
    private static LivePlayerFragmentBinding playAndCheckCaptions(MainActivity main, LivePlayerFragmentBinding live, int row, AtomicInteger starts, boolean on) {
        // Taken before the tap, so the wait below sees a start belonging to the new stream.
        int before = starts.get();
        if (row >= 0) {
            ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(row)).getChildAt(0).performClick();
        } else {
            ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.home);
            shadowOf(Looper.getMainLooper()).idle();
            // Going to Home and back rebuilds the live fragment, so the helper returns the fresh
            // binding.
            live = NewerApp.openLiveGuide(main);
        }
        ImageButton captions = live.playerControls.liveCaptions;
        LivePlayerData data = live.getViewModel().getLivePlayerData();
        // Waits for a new start and for the button's selected state to match the data's subtitle
        // value, which means the UI has applied the setting.
        NewerApp.idleUntil(() -> starts.get() > before && captions.isSelected() == data.isSubtitleOnValue());
        assertEquals(on, captions.isSelected());
        assertEquals(on, CloudPathManager.getInstance().getPlayerController().isClosedCaptioningEnabled());
        // The default is !on, so a missing key fails the check in both directions.
        assertEquals(on, PreferencesStore.getPreferences().getBoolean("shouldShowCaptions", !on));
        return live;
    }

    @Test
    public void aChannelTheProviderDoesNotCarryIsRefused() {
        LivePlayerFragmentBinding binding = openLiveTab(launchToMain(), "other-mvpd");
        // The refusal arrives asynchronously, so the test waits for a non-null error message.
        NewerApp.idleUntil(() -> binding.getViewModel().getLivePlayerData().getErrorMessage() != null);
        // the provider's refusal reaches the live screen's data (its description); nothing plays and no stream is asked for
        assertEquals("The provider does not carry USA", binding.getViewModel().getLivePlayerData().getErrorMessage());
        assertFalse(CloudPathManager.getInstance().getPlayer().isPlaying());
        // With noneMatch, a single live access request would fail the check, and the message lists
        // the hits.
        assertTrue(server.hits.toString(), server.hits.stream().noneMatch(h -> h.startsWith("/player/access/live/")));
        // The binding root's context is the hosting activity, cast so the screenshot helper can
        // take it.
        NewerApp.screenshot((MainActivity) binding.getRoot().getContext(), "live-5-not-carried");
    }
}
