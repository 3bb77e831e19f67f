package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        OlderApp.server();
    }

    /** The player core's and the video platform's addresses: the manifest settings, pointed at the stand-in server. */
    static void pointPlayerAtServer() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", OlderPlayerApi.baseUrl(OlderApp.server()) + "cpc");
        info.metaData.putString("com.anvato.androidsdk.MCP_URL", OlderPlayerApi.baseUrl(OlderApp.server()));
    }

    /** The device on Wi-Fi. */
    static void onWifi() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** Lets the given stretch of the app's time pass (timers, delayed work) while network answers come in. */
    static void play(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's time pass until the condition holds (at most maxMs of it). */
    static void playUntil(java.util.function.BooleanSupplier done, long maxMs) {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 500) {
            play(500);
        }
        assertTrue("condition not met in " + maxMs + " ms of play", done.getAsBoolean());
    }

    static Intent startedForResult(android.app.Activity activity) {
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) {
                return started.intent;
            }
        }
        return null;
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    @After
    public void signedOutAgain() {
        OlderApp.server().state.keySet().removeIf(key -> key.startsWith("older.session."));
    }

    @Test
    public void playsAnEpisodeAfterSigningIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pointPlayerAtServer();
        onWifi();
        RootActivity root = OlderApp.startToHome().get();
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        shelves.setCurrentItem(1, false);
        OlderApp.settle(1000);
        ViewGroup latest = (ViewGroup) shelves.getChildAt(1);
        RecyclerView tiles = latest.findViewById(R.id.recycler_view);
        tiles.getChildAt(0).findViewById(R.id.play_image_button).performClick(); // Harbor Lights S2 E2, not free
        OlderAppSignInTest.signInFrom(root);
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        assertEquals(VideoPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<VideoPlayerActivity> playerController = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        VideoPlayerActivity player = playerController.get();
        play(5000);
        assertTrue("the player core's configuration was read", OlderApp.server().hits.contains("/older-player/cpc/prod/standin-app"));
        assertTrue("the episode's stream was looked up and loaded", OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older-player/mcp/100104?"))
                && OlderApp.server().hits.contains("/older-player/stream/100104.m3u8"));
        com.cylara.cpc.core.CPCController core = com.aldetia.tve.client.core.managers.CloudPathManager.getInstance().getCPCController();
        assertEquals("in the preroll, no content played yet", 0, core.getCurrentTime());
        play(40000);
        assertTrue("content plays after the 30 s preroll: " + core.getCurrentTime(), core.getCurrentTime() >= 5000);
        OlderApp.screenshot(player, "older-20-player");

        // the seek bar dragged to the end: the episode ends and the end card counts down to the next one
        android.widget.SeekBar seek = player.findViewById(R.id.seek_bar_player_phone);
        seek.setProgress(980);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        View endCard = player.findViewById(R.id.layout_endcard_episodes);
        playUntil(() -> endCard.getVisibility() == View.VISIBLE, 120000);
        android.widget.TextView upNext = player.findViewById(R.id.text_up_next_episode);
        assertEquals("the end card is up", View.VISIBLE, player.findViewById(R.id.layout_endcard_episodes).getVisibility());
        assertEquals("the season's last episode: the end card suggests another show's",
                player.getString(R.string.video_player_you_might_also_like), upNext.getText().toString());
        assertTrue(OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older/apps/usa-android/pages/endcard")));
        OlderApp.screenshot(player, "older-21-end-card");
    }
}
