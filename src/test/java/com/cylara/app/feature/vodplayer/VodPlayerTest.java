package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel;
import com.cylara.app.feature.vodplayer.mobile.VodDetailsFragment;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.app.feature.vodplayer.mobile.VodPlaylistPortraitFragment;
import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;
import com.cylara.nbcapp.NewerAppBrandLandingTest;
import com.cylara.nbcapp.NewerAppHomeTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * From the main screen, a router opens a catalogue video by its guid (as a video tile does): the VOD
 * player screen shows the video's title and episode, plays it through CloudPathManager's player and
 * shows its progress; captions are off at the start, and its captions button turns them on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerTest {
    /**
     * Set by start before each test and stopped by stop after it, so no test shares a server with
     * another.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Has to run before any activity is built, so the metadata already points at this server
        // when the app reads it.
        server = startServer();
    }

    /** The stand-in server, the app's config and the player's configuration and ad decisions pointed at it. */
    static StandInServer startServer() throws Exception {
        StandInServer server = NewerApp.startServer(null);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow package manager hands out the package's live ApplicationInfo, so
        // changes to its metaData here are seen by later metadata lookups in the same test
        // process.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // metaData is null when the manifest declares none, and putString on it would then throw.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // server.url() is joined with no separator, so it must end in a slash; the key then holds
        // that URL followed by player/config.
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", server.url() + "player/config");
        info.metaData.putString("com.cylara.cpc.ADM_URL", server.url() + "adm/");
        return server;
    }

    @After
    public void stop() {
        // Stopped first, then the player manager is reset, so nothing started for this test
        // carries over to the next.
        server.stop();
        // the next app start in this process begins at the splash again (the splash resets it so)
        CloudPathManager.getInstance().reset();
    }

    /** Launcher, splash, main screen; then the router's openVideo, as a tile calls it: the player screen it starts. */
    static VodPlayerMobileFeatureActivity openVideo(String mpxGuid) {
        // get() returns the activity, already set up through create, start and resume.
        return openPlayer(mpxGuid).get();
    }

    /** As openVideo, with the player screen's controller (to pause and resume it). */
    static ActivityController<VodPlayerMobileFeatureActivity> openPlayer(String mpxGuid) {
        NewerApp.launchToSplashEnd("vod-");
        // The intent after the splash is built into a main screen by hand, because Robolectric
        // records started activities without running them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup().get();
        BaseRouterImpl router = new BaseRouterImpl();
        router.attach(main);
        router.openVideo(mpxGuid, "Drama", 0, 0, null, null, null, null, null, "SHELF", null);
        // getNextStartedActivity removes the intent from the recorded queue; the assertion fails
        // here if the router started some other screen.
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        assertEquals(VodPlayerMobileFeatureActivity.class.getName(), toPlayer.getComponent().getClassName());
        return Robolectric.buildActivity(VodPlayerMobileFeatureActivity.class, toPlayer).setup();
    }

    /**
     * Reads the view's current text as is; a view that is not a TextView throws
     * ClassCastException.
     */
    static String text(VodPlayerMobileFeatureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCatalogueVideoPlaysWithItsDetailsProgressAndCaptions() {
        VodPlayerMobileFeatureActivity player = openVideo("vod-1001");
        // The stream's clock moves with the main looper, so this waits until playback has really
        // advanced rather than only loaded.
        NewerApp.idleUntil(() -> !text(player, R.id.videoProgressText).startsWith("0:00"));

        assertEquals("Stand-in Episode One", text(player, R.id.videoTitle));
        assertEquals("Harbor Lights · S1 E3", text(player, R.id.videoSubtitle));
        // The text reads elapsed / total; this stream is 12 seconds long, so it ends in " / 0:12".
        assertTrue(text(player, R.id.videoProgressText), text(player, R.id.videoProgressText).endsWith(" / 0:12"));
        assertEquals(View.GONE, player.findViewById(R.id.video_progress_container).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.videoErrorLayout).getVisibility());
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/newer/bff/video?mpxGuid=vod-1001")));
        // A request for a segment shows that the HLS stream itself was fetched, not only the page
        // data.
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/hls/vod-1001/seg")));
        NewerApp.screenshot(player, "vod-1-playing");

        // captions are off until the button is pressed: the player shows no subtitles
        View captions = player.findViewById(R.id.toggleCaption);
        // The ExoPlayer behind the library's PlayerView, used to read the subtitle cues it
        // currently shows.
        Player exo = ((PlayerView) player.findViewById(com.cylara.cpc.core.R.id.player_view)).getPlayer();
        assertFalse(captions.isSelected());
        // On failure, the message is the first cue's text, so any stray caption is shown.
        assertTrue(exo.getCurrentCues().isEmpty() ? "" : exo.getCurrentCues().get(0).text.toString(), exo.getCurrentCues().isEmpty());
        captions.performClick();
        NewerApp.idleUntil(() -> !exo.getCurrentCues().isEmpty());
        assertTrue(captions.isSelected());
        // The first cue can come from the ad or from the episode, depending on where playback is
        // when captions turn on.
        assertTrue(exo.getCurrentCues().get(0).text.toString().matches("Stand-in (Ad|Episode) One"));
        NewerApp.screenshot(player, "vod-2-captions");

        captions.performClick();
        // Turning captions off clears the cues only once the looper runs, so the test waits for
        // it.
        NewerApp.idleUntil(() -> exo.getCurrentCues().isEmpty());
        assertFalse(captions.isSelected());
    }

    @Test
    public void aBrandPagesSmartTileOpensItsVideoInThePlayer() {
        MainActivity main = NewerAppBrandLandingTest.openPicks();
        NewerAppBrandLandingTest.pick(main, "Continue Watching").performClick();
        // The tile's click starts the player asynchronously, so startedPlayer waits for the intent
        // first.
        VodPlayerMobileFeatureActivity player = startedPlayer(main);
        NewerApp.idleUntil(() -> !text(player, R.id.videoProgressText).startsWith("0:00"));
        assertEquals("Low Tide", text(player, R.id.videoTitle));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/newer/bff/video?mpxGuid=hl-102")));
        NewerApp.screenshot(player, "vod-smart-1-playing");
    }

    /** On a tablet held upright, as the screen then shows its playlist beside the video. */
    @Test
    @Config(qualifiers = "w600dp-h960dp-port")
    public void aBrandPagesPlaylistTileOpensThePlayerWithThePlaylist() {
        MainActivity main = NewerAppBrandLandingTest.openPicks();
        NewerAppBrandLandingTest.pick(main, "Harbor Lights: Season 1").performClick();
        VodPlayerMobileFeatureActivity player = startedPlayer(main);
        // the playlist's first video plays; the playlist stays beside it, its expand control first
        NewerApp.idleUntil(() -> !text(player, R.id.videoProgressText).startsWith("0:00"));
        assertEquals("Pilot", text(player, R.id.videoTitle));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/newer/bff/playlist?name=harbor-lights")));
        Fragment details = player.getSupportFragmentManager().findFragmentById(R.id.videoDetailsContainer);
        assertTrue(String.valueOf(details), details instanceof VodPlaylistPortraitFragment);
        RecyclerView playlist = details.requireView().findViewById(R.id.playlistRecyclerView);
        // Four rows: the expand control row first, then the three videos whose titles are checked
        // next.
        NewerApp.idleUntil(() -> playlist.getChildCount() == 4);
        assertEquals(List.of("Pilot", "Low Tide", "Stand-in Episode One"), NewerAppHomeTest.texts(playlist, R.id.vodItemTitle));
        NewerApp.screenshot(player, "vod-playlist-1-playing");

        // A ViewModelProvider on the activity returns the activity-scoped instance, which is the
        // one the screen's controls use.
        MobileControlsViewModel controls = new ViewModelProvider(player).get(MobileControlsViewModel.class);
        assertFalse(controls.getPlaylistExpanded().getValue());
        // Child 0 is the expand control row; its click flips the shared LiveData at once, without
        // any idling.
        playlist.getChildAt(0).findViewById(R.id.playlistExpandButton).performClick();
        assertTrue(controls.getPlaylistExpanded().getValue());
    }

    /** On a tablet held upright, a single episode's details show below the video. */
    @Test
    @Config(qualifiers = "w600dp-h960dp-port")
    public void aCatalogueEpisodeShowsItsDetailsBelowTheVideoOnAnUprightTablet() {
        VodPlayerMobileFeatureActivity player = openVideo("vod-1001");
        NewerApp.idleUntil(() -> !text(player, R.id.videoProgressText).startsWith("0:00"));
        // With the upright tablet qualifier, the details container is shown beside the video
        // rather than hidden.
        assertEquals(View.VISIBLE, player.findViewById(R.id.videoDetailsContainer).getVisibility());
        Fragment details = player.getSupportFragmentManager().findFragmentById(R.id.videoDetailsContainer);
        assertTrue(String.valueOf(details), details instanceof VodDetailsFragment);
        TextView title = details.requireView().findViewById(R.id.detailsTitle);
        // The title is bound after the episode data arrives, so the test waits for text before
        // comparing it.
        NewerApp.idleUntil(() -> title.getText().length() > 0);
        assertEquals("Stand-in Episode One", title.getText().toString());
    }

    /** The player screen the main screen started, set up. */
    private static VodPlayerMobileFeatureActivity startedPlayer(MainActivity main) {
        // peek leaves the intent in the queue; only once it is there does getNextStartedActivity
        // take it out.
        NewerApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        assertEquals(VodPlayerMobileFeatureActivity.class.getName(), toPlayer.getComponent().getClassName());
        return Robolectric.buildActivity(VodPlayerMobileFeatureActivity.class, toPlayer).setup().get();
    }

    @Test
    public void aCatalogueEpisodeShowsItsTotalTime() {
        VodPlayerMobileFeatureActivity player = openVideo("hl-101");
        NewerApp.idleUntil(() -> !text(player, R.id.videoProgressText).startsWith("0:00"));
        // hl-101 is also 12 seconds long, so its total reads 0:12 as well.
        assertTrue(text(player, R.id.videoProgressText), text(player, R.id.videoProgressText).endsWith(" / 0:12"));
    }
}
