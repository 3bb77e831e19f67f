/*
 * Plays content in the older app's landscape phone player and checks its controls. playEpisode
 * goes from the app's start to home, moves the shelf pager to its second page and taps play on the
 * first tile; the live test reaches the same point through the drawer's Watch Live item. Both then
 * call startPlayer, which signs in from the root, waits for the player intent and builds the
 * player activity. The fields root, playerIntent, controller and player hold that run's screens,
 * and leavePlayer relies on them to back out of the player and tear it down before the sign-in
 * sessions are dropped.
 */
package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anvato.androidsdk.player.AnvatoPlayerUI;
import com.aldetia.tve.client.core.managers.CloudPathManager;
import com.aldetia.tve.client.core.views.video.NetworkChangeReceiver;
import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.player.VideoPlayerActivity;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.mobile.R;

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

/**
 * The older app's player controls on a phone, which the player holds in landscape: the ad count
 * and the ad breaks' cue markers on the seek bar, the captions toggle, "go to show" from the side
 * panel, and live's pause and jump back to the live edge. Each from the app's start, signed in to
 * a provider, on the stand-in server's streams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppPlayerControlsTest {
    /**
     * The root activity the run started from; the go-to-show test hands the player's result back
     * to it.
     */
    private RootActivity root;
    /**
     * The intent the root started the player with, kept so the player's result can be delivered as
     * the answer to that request.
     */
    private Intent playerIntent;
    /**
     * Null until startPlayer runs; leavePlayer treats a non-null controller as the sign that there
     * is a player to tear down.
     */
    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity player;

    @BeforeClass
    public static void startServer() {
        OlderApp.server();
    }

    @After
    public void leavePlayer() {
        // Backs out only if the test left the player open; the go-to-show test has already
        // finished it.
        if (controller != null && !player.isFinishing()) {
            player.onBackPressed();
        }
        if (controller != null) {
            // Gives the back press time to play out, then takes the activity through pause, stop
            // and destroy in the order an activity leaves the screen.
            OlderAppPlayerTest.play(1000);
            controller.pause().stop().destroy();
        }
        // Drops only the sign-in session keys, so each test starts signed out again.
        OlderApp.server().state.keySet().removeIf(key -> key.startsWith("older.session."));
    }

    /** From the home screen's latest episodes, Harbor Lights S2 E2 (26 min, ad breaks at 0, 10 and 20 min), signed in. */
    private void playEpisode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OlderAppPlayerTest.pointPlayerAtServer();
        OlderAppPlayerTest.onWifi();
        root = OlderApp.startToHome().get();
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        // The second page holds the latest episodes; false skips the page animation so the page is
        // in place at once.
        shelves.setCurrentItem(1, false);
        OlderApp.settle(1000);
        RecyclerView tiles = null;
        for (int i = 0; i < shelves.getChildCount(); i++) {
            // The pager keeps neighbouring pages laid out too; the selected page sits one pager
            // width in, so with a 1280 px wide pager page 0 is at left 0 and page 1 at 1280. If
            // none matches, tiles stays null and the next line throws.
            if (shelves.getChildAt(i).getLeft() == shelves.getWidth()) {
                tiles = shelves.getChildAt(i).findViewById(R.id.recycler_view);
            }
        }
        // The first tile's play button asks for playback of that episode.
        tiles.getChildAt(0).findViewById(R.id.play_image_button).performClick();
        startPlayer();
    }

    /** The player the app asked for, once the viewer has signed in. */
    private void startPlayer() {
        // Playback needs a provider sign-in, so the sign-in flow from the root runs before the
        // player intent is looked for.
        OlderAppSignInTest.signInFrom(root);
        Intent[] next = {null};
        // The check next[0] != null keeps the condition true once an intent was found, so a later
        // poll does not drain another start for a result and overwrite it.
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = OlderAppPlayerTest.startedForResult(root)) != null, 10000);
        playerIntent = next[0];
        // setup() takes the player through create to resume, so its views exist for the tests'
        // findViewById calls.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, playerIntent).setup();
        player = controller.get();
    }

    /** Lets the preroll play out: the episode's content is on (the core's time is the content's). */
    private void playPastThePreroll() {
        View ad = player.findViewById(R.id.frame_ad);
        // Waits first for the ad frame to appear, within 30000, and then for it to go, within
        // 60000; without the first wait the second could pass before the preroll had started.
        OlderAppPlayerTest.playUntil(ad::isShown, 30000);
        OlderAppPlayerTest.playUntil(() -> !ad.isShown(), 60000);
        // A little more play so the controls and the content's time have moved on from the end of
        // the preroll.
        OlderAppPlayerTest.play(3000);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for the first AnvatoPlayerUI, or null if there is none;
     * the loop condition doubles as the ViewGroup check, so a leaf view ends its branch at once.
     */
    private static AnvatoPlayerUI videoView(View v) {
        if (v instanceof AnvatoPlayerUI) {
            return (AnvatoPlayerUI) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AnvatoPlayerUI found = videoView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The preroll's two ads counted on the ad overlay; then the seek bar, marked where the midrolls come. */
    @Test
    public void adsAreCountedAndTheirBreaksMarkedOnTheSeekBar() {
        playEpisode();
        View ad = player.findViewById(R.id.frame_ad);
        // Waiting for the exact label checks the preroll's ad count, not just that the overlay is
        // up.
        OlderAppPlayerTest.playUntil(() -> ad.isShown() && "Ad 1 of 2".equals(text(R.id.text_ad_duration)), 30000);
        OlderApp.screenshot(player, "older-24-player-ad");
        OlderAppPlayerTest.playUntil(() -> "Ad 2 of 2".equals(text(R.id.text_ad_duration)), 30000);
        OlderAppPlayerTest.playUntil(() -> !ad.isShown(), 30000);
        assertTrue("the controls", player.findViewById(R.id.seek_bar_player_phone).isShown());
        // The 26 minute episode formatted as hours, minutes and seconds.
        assertEquals("00:26:00", text(R.id.text_duration_time_phone));
        ViewGroup marks = player.findViewById(R.id.adHolder_phone);
        // Breaks at 0, 10 and 20 minutes are three, but the one at 0 gets no mark, which leaves
        // two.
        assertEquals("a mark per midroll (none for the preroll)", 2, marks.getChildCount());
        float width = marks.getWidth();
        // Each mark's x is its break's share of the duration times the holder's width, within 1
        // px: on a 1000 px holder the 10 minute mark sits near 1000*10/26 = 384.6 and the 20
        // minute one near 769.2.
        assertEquals("10 of 26 minutes", width * 10 / 26, marks.getChildAt(0).getX(), 1f);
        assertEquals("20 of 26 minutes", width * 20 / 26, marks.getChildAt(1).getX(), 1f);
        OlderApp.screenshot(player, "older-25-player-controls");
    }

    /** The episode carries captions: the CC button shows the stream's caption line over the video, and hides it again. */
    @Test
    public void captionsToggleShowsTheStreamsCaptions() {
        playEpisode();
        playPastThePreroll();
        View cc = player.findViewById(R.id.image_close_caption_phone);
        // The button shows only for content that has captions.
        assertTrue("the episode has captions", cc.isShown());
        AnvatoPlayerUI video = videoView(player.getWindow().getDecorView());
        assertNull("captions off at first", video.getShownCaption());
        cc.performClick();
        // Two seconds of play so a caption cue at the playhead is shown.
        OlderAppPlayerTest.play(2000);
        CharSequence line = video.getShownCaption();
        // The caption is checked by its prefix only, since the line number after it depends on
        // where the playhead is.
        assertTrue("the caption line at the playhead: " + line, line != null && line.toString().startsWith("Harbor Lights: Episode 2, line "));
        OlderApp.screenshot(player, "older-26-player-captions");
        cc.performClick();
        OlderAppPlayerTest.play(1000);
        assertNull("captions off again", video.getShownCaption());
    }

    /** A tap on the video opens the side panel; its "go to show" leaves the player for the show's details. */
    @Test
    public void goToShowFromTheSidePanelOpensTheShowsDetails() {
        playEpisode();
        playPastThePreroll();
        // frame_touch catches taps over the video, which open the side panel.
        player.findViewById(R.id.frame_touch).performClick();
        // Renders up to 100 frames until the panel has been laid out with a width; before that it
        // is not ready for the checks below.
        OlderApp.framesUntil(player, () -> player.findViewById(R.id.frame_panel_menu).getWidth() > 0, 100);
        View goToShow = player.findViewById(R.id.go_to_show_phone);
        assertTrue(goToShow.isShown());
        assertEquals(player.getString(R.string.video_player_go_to_show), text(R.id.text_go_to_show_page_phone));
        TextView subtitle = player.findViewById(R.id.custom_list_item_view).findViewById(R.id.show_detail_sub_title_text);
        android.text.Layout lines = subtitle.getLayout();
        // The visible text is the first line's characters minus those the ellipsis replaces: a 30
        // character subtitle whose first line ends at 30 with 8 ellipsized shows its first 22
        // characters.
        String shown = subtitle.getText().toString().substring(0, lines.getLineEnd(0) - lines.getEllipsisCount(0));
        assertTrue("the playing episode's subtitle on one line, whole or ended with an ellipsis: " + shown,
                lines.getLineCount() == 1 && lines.getLineEnd(0) == subtitle.getText().length() && shown.startsWith("S2 E2: Harbor"));
        OlderApp.screenshot(player, "older-27-player-side-panel");
        goToShow.performClick();
        assertTrue(player.isFinishing());
        // The finished player's result is handed to the root by hand, as the answer to the request
        // that started the player, so the root can act on it.
        shadowOf(root).receiveResult(playerIntent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        OlderApp.settle(2500);
        assertTrue("the show's details",
                root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment) instanceof ShowDetailsFragment);
        // 1001 is the playing episode's show, whose page is read when its details open.
        assertTrue(OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older/apps/usa-android/pages/programs/1001")));
    }

    /**
     * Live paused falls behind the live edge (the jump-to-live button appears); the button returns to the edge. Its side
     * panel offers the schedule, and a connection lost stops it with the player's message.
     */
    @Test
    public void pausedLiveJumpsBackToTheLiveEdge() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OlderAppPlayerTest.pointPlayerAtServer();
        OlderAppPlayerTest.onWifi();
        root = OlderApp.startToHome().get();
        android.support.v4.widget.DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        OlderApp.settle(300);
        RecyclerView list = root.findViewById(R.id.drawerList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(R.id.nav_text_item);
            // The label is matched in upper case so its case on screen does not matter.
            if (label != null && ((TextView) label).getText().toString().toUpperCase().contains("WATCH LIVE")) {
                list.getChildAt(i).performClick();
            }
        }
        startPlayer();
        // The player core's time is the clock the pause and jump checks read.
        com.cylara.cpc.core.CPCController core = CloudPathManager.getInstance().getCPCController();
        // Waits until the server has served the live playlist, so playback is under way before the
        // checks.
        OlderAppPlayerTest.playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/usa-east.m3u8"), 30000);
        OlderAppPlayerTest.play(5000);
        View jump = player.findViewById(R.id.layout_jump_to_live_phone);
        // The jump-to-live view is hidden with weight 0 in its LinearLayout and shown with weight
        // 15, so its weight is what the test reads.
        assertEquals("no jump to live while at the edge", 0f, ((LinearLayout.LayoutParams) jump.getLayoutParams()).weight, 0f);
        player.findViewById(R.id.pause_live_video_phone).performClick();
        OlderAppPlayerTest.play(1000);
        assertEquals("paused: the jump to live appears", 15f, ((LinearLayout.LayoutParams) jump.getLayoutParams()).weight, 0f);
        long paused = core.getCurrentTime();
        OlderAppPlayerTest.play(10000);
        OlderApp.screenshot(player, "older-28-live-paused");
        // Ten seconds of play while paused must leave the core's time where it was.
        assertEquals("paused, behind the edge", paused, core.getCurrentTime());
        player.findViewById(R.id.image_jump_to_live_phone).performClick();
        OlderAppPlayerTest.play(2000);
        // The jump must move the time at least 10000 past the paused time, since ten seconds of
        // live ran on while paused.
        assertTrue("back at the live edge: " + paused + " -> " + core.getCurrentTime(), core.getCurrentTime() >= paused + 10000);
        assertEquals(0f, ((LinearLayout.LayoutParams) jump.getLayoutParams()).weight, 0f);
        // live's side panel offers the schedule where an episode's offers its show
        player.findViewById(R.id.frame_touch).performClick();
        OlderApp.framesUntil(player, () -> player.findViewById(R.id.frame_panel_menu).getWidth() > 0, 100);
        assertEquals(player.getString(R.string.video_player_live_schedule), text(R.id.text_go_to_show_page_phone));
        OlderApp.screenshot(player, "older-28b-live-side-panel");
        // the schedule: a row per program, as high as its texts, each program's time and title readable
        player.findViewById(R.id.go_to_show_phone).performClick();
        RecyclerView schedule = player.findViewById(R.id.live_content_recycler_phone);
        OlderApp.framesUntil(player, () -> schedule.isShown() && schedule.getChildCount() > 0, 100);
        int programs = 0;
        for (int i = 0; i < schedule.getChildCount(); i++) {
            View row = schedule.getChildAt(i);
            TextView hour = row.findViewById(R.id.live_content_parent_list_item_hour);
            TextView title = row.findViewById(R.id.live_content_parent_list_item_text_view);
            // Only rows with an hour text that lie wholly inside the list's height are counted; a
            // row cut off at the bottom is skipped.
            if (hour != null && row.getBottom() <= schedule.getHeight()) {
                programs++;
                assertTrue("program " + programs + "'s time and title readable: " + hour.getText() + " " + title.getText(),
                        hour.getHeight() > 0 && title.getHeight() > 0 && hour.getText().length() > 0 && title.getText().length() > 0);
                ImageView arrow = row.findViewById(R.id.live_content_parent_list_item_expand_arrow);
                assertTrue("program " + programs + "'s arrow shows", arrow.getDrawable() != null && arrow.getWidth() > 0);
                // The first program's row starts opened, so its arrow is turned 180; every other
                // counted row's arrow stays at 0.
                assertEquals("the arrow turned on the first program's row, opened at the start", programs == 1 ? 180f : 0f, arrow.getRotation(), 0f);
            }
        }
        assertTrue("the list shows more than one program: " + programs, programs > 1);
        // the program on now is flagged live
        TextView flag = schedule.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_flag);
        assertEquals("LIVE", flag.getText().toString());
        assertTrue("the flag takes room: " + flag.getWidth(), flag.getWidth() > 0);
        OlderApp.screenshot(player, "older-28d-live-schedule");
        player.findViewById(R.id.button_close_schedule).performClick();
        // the connection lost while playing: the player says it cannot connect
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        player.sendBroadcast(new Intent(NetworkChangeReceiver.CONNECTIVITY_ACTION));
        OlderAppPlayerTest.play(1000);
        assertTrue(player.findViewById(R.id.layout_error_unable_to_connect).isShown());
        assertEquals(player.getString(R.string.video_player_unable_to_connect_legend), text(R.id.text_error_description_unable_to_connect));
        OlderApp.screenshot(player, "older-28c-live-connection-lost");
    }
}
