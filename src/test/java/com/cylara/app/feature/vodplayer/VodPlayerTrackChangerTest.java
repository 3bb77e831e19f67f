/*
 * Drives the mobile VOD player under Robolectric against a StandInServer started before each test,
 * and checks the track changer fragment that the tracks toggle places in track_change_container.
 * Each test opens episode hl-101 and waits for the progress text to leave 0:00 before touching the
 * controls. The helpers names and row read the visible RecyclerView rows as TextViews. After each
 * test the server stops and the CloudPathManager singleton is reset, since a singleton obtained
 * through getInstance outlives the activity.
 */
package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerFragment;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The player's audio and subtitle button opens the track changer over the video with the stream's
 * tracks (the stand-in episode stream's two audio renditions and two subtitle languages); a subtitle
 * language chosen becomes the player's (its cues follow), and back closes the track changer; removed
 * by a pause, it leaves the next back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerTrackChangerTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = VodPlayerTest.startServer();
    }

    @After
    public void stop() {
        server.stop();
        CloudPathManager.getInstance().reset();
    }

    /**
     * Collects the text of each row currently attached to the list, so only laid-out children are
     * seen, not every item in the adapter; a row that is not a TextView throws ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first attached row whose text equals name exactly.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // A missing name fails the test and lists the rows that were present, e.g. "Spanish not in
        // [English]".
        throw new AssertionError(name + " not in " + names(list));
    }

    @Test
    public void theTrackChangerListsTheStreamsTracksAndAChosenSubtitleLanguagePlays() {
        VodPlayerMobileFeatureActivity player = VodPlayerTest.openVideo("hl-101");
        // Playback moving past 0:00 means the stream has loaded, so its tracks exist when the
        // changer opens.
        NewerApp.idleUntil(() -> !VodPlayerTest.text(player, R.id.videoProgressText).startsWith("0:00"));

        player.findViewById(R.id.toggleTracks).performClick();
        NewerApp.idleUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.track_change_container) instanceof TrackChangerFragment);
        RecyclerView audio = player.findViewById(com.cylara.app.feature.multicc.mobile.R.id.audio_list);
        RecyclerView subtitles = player.findViewById(com.cylara.app.feature.multicc.mobile.R.id.subtitle_list);
        // The rows are bound after the fragment attaches, so both lists are awaited before they
        // are read.
        NewerApp.idleUntil(() -> audio.getChildCount() > 0 && subtitles.getChildCount() > 0);
        // besides the renditions, the main stream's own audio (its variant names an audio codec)
        assertTrue(names(audio).toString(), names(audio).containsAll(List.of("English", "Spanish")));
        // containsAll lets either list hold further rows; the listed names serve as the failure
        // message.
        assertTrue(names(subtitles).toString(), names(subtitles).containsAll(List.of("English", "Spanish")));
        NewerApp.screenshot(player, "vod-tracks-1");

        // The ExoPlayer behind the core PlayerView, read so that the subtitle cues can be checked
        // directly.
        Player exo = ((PlayerView) player.findViewById(com.cylara.cpc.core.R.id.player_view)).getPlayer();
        row(subtitles, "Spanish").performClick();
        // The chosen language is proven by rendered cues: the wait ends only once the first
        // current cue's text starts with "[es] ".
        NewerApp.idleUntil(() -> !exo.getCurrentCues().isEmpty() && exo.getCurrentCues().get(0).text.toString().startsWith("[es] "));
        // Choosing a subtitle language also marks the caption toggle selected.
        assertTrue(player.findViewById(R.id.toggleCaption).isSelected());

        // With the changer showing, back removes the fragment instead of finishing the activity.
        player.onBackPressed();
        NewerApp.idleUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.track_change_container) == null);
        assertFalse(player.isFinishing());
    }

    @Test
    public void theTrackChangerClosedByAPauseLeavesTheNextBackToTheScreen() {
        // openPlayer returns the ActivityController, so the test can drive the pause and resume
        // steps itself.
        ActivityController<VodPlayerMobileFeatureActivity> controller = VodPlayerTest.openPlayer("hl-101");
        VodPlayerMobileFeatureActivity player = controller.get();
        NewerApp.idleUntil(() -> !VodPlayerTest.text(player, R.id.videoProgressText).startsWith("0:00"));
        player.findViewById(R.id.toggleTracks).performClick();
        NewerApp.idleUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.track_change_container) instanceof TrackChangerFragment);

        // the track changer removes itself on pause; back after the pause leaves the screen
        controller.pause();
        // This wait confirms that the fragment removed itself on pause, before back is ever
        // pressed.
        NewerApp.idleUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.track_change_container) == null);
        controller.resume();
        player.onBackPressed();
        // With no fragment left to handle back, back finishes the activity.
        assertTrue(player.isFinishing());
    }
}
