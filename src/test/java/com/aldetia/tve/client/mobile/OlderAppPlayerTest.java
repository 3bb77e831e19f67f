/*
 * Robolectric tests that start the older app, reach its home screen and play an episode or the
 * live channel from a shelf tile or a drawer row. They then check the player through the request
 * paths the test server logs in its hits list, the player core's current time and the views the
 * player shows. Every test shares the server from OlderApp.server(), and its logged hits and
 * stored state carry from one test to the next. The helpers that pass time advance the main looper
 * in fixed steps, with short real sleeps between them, so answers from other threads can arrive.
 * Each playing test calls pointPlayerAtServer and onWifi before startToHome, then builds
 * VideoPlayerActivity itself from the intent that startedForResult captures.
 */
package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.player.VideoPlayerActivity;
import com.aldetia.tve.mobile.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.OlderPlayerApi;

/**
 * The older app's video player: an episode's tile played from the app's start, through sign-in,
 * authorization and the player core (CPCController, its configuration and the Anvato player).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppPlayerTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so every test reaches the same server object through
        // OlderApp.server() to read its hits and state.
        OlderApp.server();
    }

    /** The player core's and the video platform's addresses: the manifest settings, pointed at the stand-in server. */
    static void pointPlayerAtServer() {
        // Writes into the package info that Robolectric keeps, so the application's manifest
        // meta-data carries these addresses when the app reads them later.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The manifest may declare no meta-data at all, and putString on a null Bundle would
        // throw.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // The configuration address is the server's base plus "cpc"; the episode test later
        // expects a request to /older-player/cpc/prod/standin-app under it.
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", OlderPlayerApi.baseUrl(OlderApp.server()) + "cpc");
        info.metaData.putString("com.anvato.androidsdk.MCP_URL", OlderPlayerApi.baseUrl(OlderApp.server()));
    }

    /** The device on Wi-Fi. */
    static void onWifi() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // The network is reported as a connected Wi-Fi network, type TYPE_WIFI with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** Lets the given stretch of the app's time pass (timers, delayed work) while network answers come in. */
    static void play(long ms) {
        // Time passes in 100 ms steps, and a length that is not a multiple of 100 rounds up. For
        // example, 250 gives three steps and 300 ms, while 0 or less runs no step.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The 5 ms of real time per step lets work on other threads post its results
                // before the next idle. So play(5000) takes 50 steps and about 250 ms of real
                // sleep.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so an interrupt fails the test instead of quietly cutting
                // the wait short.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's time pass until the condition holds (at most maxMs of it). */
    static void playUntil(java.util.function.BooleanSupplier done, long maxMs) {
        // The condition is checked before each 500 ms chunk, so time stops passing as soon as it
        // holds. With maxMs 20000 there are at most 40 chunks.
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 500) {
            play(500);
        }
        java.util.List<String> hits = OlderApp.server().hits;
        // The failure message lists up to the last four logged requests; Math.max keeps subList
        // valid when fewer than four were logged.
        assertTrue("condition not met in " + maxMs + " ms of play; last requests " + hits.subList(Math.max(0, hits.size() - 4), hits.size()), done.getAsBoolean());
    }

    static Intent startedForResult(android.app.Activity activity) {
        // Each call drains the queue of activities started for a result, and entries with a
        // negative request code are dropped on the way. An intent once returned is gone from the
        // queue, which is why the tests keep it in next[0].
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) {
                return started.intent;
            }
        }
        // Null when nothing was started for a result, which the no-network tests assert.
        return null;
    }

    static void dump(View v, String indent) {
        // Views whose id is not positive, such as View.NO_ID (-1), print "-" instead of a resource
        // name, because getResourceEntryName needs a real id.
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Each level down the tree adds two spaces of indent.
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    @After
    public void signedOutAgain() {
        // Session keys are removed from the server's state after each test, so the next test is
        // not signed in on the server and must sign in again through signInFrom.
        OlderApp.server().state.keySet().removeIf(key -> key.startsWith("older.session."));
    }

    @Test
    public void playsAnEpisodeAfterSigningIn() {
        // The permission is granted before the app starts, and each test does this again for
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The addresses and the network are set before startToHome, so they are in place when the
        // app starts.
        pointPlayerAtServer();
        onWifi();
        RootActivity root = OlderApp.startToHome().get();
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        // Moves to the pager's second page without animation, and settle then gives its content
        // time to load.
        shelves.setCurrentItem(1, false);
        OlderApp.settle(1000);
        // The pager's child at index 1 is taken as that page's view.
        ViewGroup latest = (ViewGroup) shelves.getChildAt(1);
        RecyclerView tiles = latest.findViewById(R.id.recycler_view);
        // Clicks the play button inside the first tile on that shelf.
        tiles.getChildAt(0).findViewById(R.id.play_image_button).performClick(); // Harbor Lights S2 E2, not free
        OlderAppSignInTest.signInFrom(root);
        // A one-element array lets the lambda keep the intent. Once it is found, the condition no
        // longer calls startedForResult, which would drain the queue again.
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        assertEquals(VideoPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the player is built from the
        // captured intent, and setup runs it up to resumed.
        ActivityController<VideoPlayerActivity> playerController = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        VideoPlayerActivity player = playerController.get();
        play(5000);
        assertTrue("the player core's configuration was read", OlderApp.server().hits.contains("/older-player/cpc/prod/standin-app"));
        assertTrue("the episode's stream was looked up and loaded", OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older-player/mcp/100104?"))
                && OlderApp.server().hits.contains("/older-player/stream/100104.m3u8"));
        com.cylara.cpc.core.CPCController core = com.aldetia.tve.client.core.managers.CloudPathManager.getInstance().getCPCController();
        // After 5 s of app time, the core's content time must still be 0 while the preroll runs.
        assertEquals("in the preroll, no content played yet", 0, core.getCurrentTime());
        play(40000);
        // By now 45 s of app time have passed, 5 s plus 40 s. Less the 30 s preroll, that leaves
        // about 15 s of content, well above the 5000 ms threshold.
        assertTrue("content plays after the 30 s preroll: " + core.getCurrentTime(), core.getCurrentTime() >= 5000);
        OlderApp.screenshot(player, "older-20-player");

        // the seek bar dragged to the end: the episode ends and the end card counts down to the next one
        android.widget.SeekBar seek = player.findViewById(R.id.seek_bar_player_phone);
        // Setting progress from code does not end a drag, so the test then calls the listener's
        // stop-tracking callback as a finished user drag would.
        seek.setProgress(980);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        android.widget.TextView upNext = player.findViewById(R.id.text_up_next_episode);
        String suggests = player.getString(R.string.video_player_you_might_also_like);
        // the season's last episode: the end card suggests another show's
        playUntil(() -> suggests.equals(upNext.getText().toString()), 120000);
        assertEquals("the end card is up", View.VISIBLE, player.findViewById(R.id.layout_endcard_episodes).getVisibility());
        assertEquals("with another show's episode", "Kitchen Rivals",
                ((android.widget.TextView) player.findViewById(R.id.show_name_endcard)).getText().toString());
        assertTrue(OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older/apps/usa-android/pages/endcard")));
        OlderApp.screenshot(player, "older-21-end-card");
        // Reads the app's default Realm to check what playback stored for guid 100104.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        com.aldetia.tve.client.core.model.core.Episode watched = realm
                .where(com.aldetia.tve.client.core.model.core.Episode.class).equalTo("guid", "100104").findFirst();
        assertTrue("the episode is kept as watched to its end", watched != null && watched.isCompleted());
        assertNull("and leaves continue watching", realm.where(com.aldetia.tve.client.core.model.core.ContinueWatchingItem.class)
                .equalTo("episodeId", "100104").findFirst());

        // the suggestion taken from the end card: that episode plays next, until the player is left
        player.findViewById(R.id.image_up_next_episode).performClick();
        // The clicked suggestion counts as playing once the server has been asked for stream
        // 100204.
        playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/100204.m3u8"), 20000);
        player.onBackPressed();
        play(1000);
        // Ends the player's lifecycle, so the activity is stopped and destroyed before the next
        // test starts.
        playerController.pause().stop().destroy();

    }

    /** On mobile data, which the playback settings do not allow: the tile's play asks to change them instead of playing. */
    @Test
    public void onMobileDataPlayAsksForThePlaybackSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // This test reports a connected mobile network (TYPE_MOBILE) instead of calling onWifi. It
        // also skips pointPlayerAtServer, because no player is expected to start.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        RootActivity root = OlderApp.startToHome().get();
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        shelves.setCurrentItem(1, false);
        OlderApp.settle(1000);
        RecyclerView tiles = ((ViewGroup) shelves.getChildAt(1)).findViewById(R.id.recycler_view);
        tiles.getChildAt(0).findViewById(R.id.play_image_button).performClick();
        OlderApp.settle(500);
        // The latest dialog shown must be the one asking to change the playback settings.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(root.getString(R.string.dialog_playback_settings_message),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull("no player", startedForResult(root));
    }

    /** With no network at all: the tile's play says it cannot connect, and no player starts. */
    @Test
    public void offlinePlaySaysItCannotConnect() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RootActivity root = OlderApp.startToHome().get();
        // The network is removed only after home has loaded, so startup runs as before and only
        // the play tap finds no network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        shelves.setCurrentItem(1, false);
        OlderApp.settle(1000);
        RecyclerView tiles = ((ViewGroup) shelves.getChildAt(1)).findViewById(R.id.recycler_view);
        tiles.getChildAt(0).findViewById(R.id.play_image_button).performClick();
        OlderApp.settle(500);
        // Here the dialog is an AlertDialog, and the test checks its title instead of its message.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(root.getString(R.string.video_player_unable_to_connect), shadowOf(dialog).getTitle().toString());
        OlderApp.screenshot(dialog.getWindow().getDecorView(), "older-20b-play-offline");
        assertNull("no player", startedForResult(root));
    }

    /** Drawer "watch live": the channel's live stream, the live panel and the schedule from the stored schedule. */
    @Test
    public void playsTheLiveChannelWithItsSchedule() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pointPlayerAtServer();
        onWifi();
        RootActivity root = OlderApp.startToHome().get();
        android.support.v4.widget.DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        OlderApp.settle(300);
        RecyclerView list = root.findViewById(R.id.drawerList);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // textIn joins all the text inside the row, and the upper-casing makes the match
            // ignore case. The loop does not break, so the last matching row is kept.
            if (textIn(list.getChildAt(i)).toUpperCase().contains("WATCH LIVE")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("drawer row WATCH LIVE", row);
        row.performClick();
        OlderAppSignInTest.signInFrom(root);
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        assertEquals(VideoPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<VideoPlayerActivity> playerController = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        VideoPlayerActivity player = playerController.get();
        // Waits up to 30 s for the live stream request, then plays 10 s more before checking.
        playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/usa-east.m3u8"), 30000);
        play(10000);
        OlderApp.screenshot(player, "older-22-live");
        assertTrue("the channel's stream was looked up", OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older-player/mcp/usa-east?")));
        com.cylara.cpc.core.CPCController core = com.aldetia.tve.client.core.managers.CloudPathManager.getInstance().getCPCController();
        assertTrue("live plays", core.getCurrentTime() > 0);
        // isShown is also false when any ancestor is hidden, so this passes as long as the loading
        // layout is not actually on screen.
        assertTrue("and \"Loading\" is gone", !player.findViewById(R.id.playe_frame_loading_layout).isShown());
        // a phone in portrait: the schedule list of the next hours, from the stored schedule
        RecyclerView schedule = player.findViewById(R.id.live_content_recycler_phone);
        // More than one schedule row must have been built from the stored schedule.
        assertTrue("schedule rows", schedule.getAdapter().getItemCount() > 1);
        player.onBackPressed();
        play(1000);
        playerController.pause().stop().destroy();
    }

    /** An episode with a next one, played from its show's details: the end card counts down to the next episode, which plays. */
    @Test
    public void endCardCountsDownToTheNextEpisode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pointPlayerAtServer();
        onWifi();
        RootActivity root = OlderApp.startToHome().get();
        android.support.v4.widget.DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        OlderApp.settle(300);
        RecyclerView list = root.findViewById(R.id.drawerList);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first drawer row whose text contains "SHOWS" is clicked, and the loop stops
            // there.
            if (textIn(list.getChildAt(i)).toUpperCase().contains("SHOWS")) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        OlderApp.settle(1500);
        android.support.v4.app.Fragment content = root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
        ((RecyclerView) content.getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        OlderApp.settle(2500);
        // Searches the full-episodes layout for a TextView whose text is exactly this title.
        View row = textView(root.findViewById(R.id.layout_full_episodes), "S2 E1: Harbor Lights: Episode 1");
        assertNotNull("show details list S2 E1", row);
        // Climbs from the title up to the list row, the view whose parent is the RecyclerView, so
        // that the play button is looked up within that row. This relies on the title sitting
        // inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.play_image_button).performClick(); // S2 E1, not free; S2 E2 comes next
        OlderAppSignInTest.signInFrom(root);
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        ActivityController<VideoPlayerActivity> playerController = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        VideoPlayerActivity player = playerController.get();
        playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/100103.m3u8"), 20000);
        play(40000);
        android.widget.SeekBar seek = player.findViewById(R.id.seek_bar_player_phone);
        seek.setProgress(980);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        android.widget.TextView upNext = player.findViewById(R.id.text_up_next_episode);
        // The trailing space separates "up next" from the countdown number, so startsWith only
        // matches once the countdown text is showing.
        String counting = player.getString(R.string.video_player_up_next) + " ";
        playUntil(() -> upNext.getText().toString().startsWith(counting), 120000);
        assertEquals("the end card is up", View.VISIBLE, player.findViewById(R.id.layout_endcard_episodes).getVisibility());
        assertEquals("it shows the show's next episode", "Harbor Lights",
                ((android.widget.TextView) player.findViewById(R.id.show_name_endcard)).getText().toString());
        assertTrue(((android.widget.TextView) player.findViewById(R.id.text_episodes_number_endcard)).getText().toString().startsWith("S2 E2:"));
        OlderApp.screenshot(player, "older-23-end-card-up-next");
        // left alone, the countdown runs down to 0 and the show's next episode plays
        String fiveLeft = counting + "5 " + player.getString(R.string.video_player_seconds);
        playUntil(() -> fiveLeft.equals(upNext.getText().toString()), 600000);
        // The countdown has reached the next episode once stream 100104 is requested, with 600000
        // ms of app time allowed for it.
        playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/100104.m3u8"), 600000);
        player.onBackPressed();
        play(1000);
        playerController.pause().stop().destroy();
    }

    private static View textView(View v, String text) {
        // Only an exact, whole-text match counts; a TextView that merely contains the text does
        // not.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        // Searches depth first in child order and returns the first match. A view that is not a
        // ViewGroup skips the loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = textView(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String textIn(View v) {
        // A view that is not a TextView starts with empty text. Texts from child views are
        // appended with no separator, so separate words in two views run together.
        StringBuilder text = new StringBuilder(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                text.append(textIn(((ViewGroup) v).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
