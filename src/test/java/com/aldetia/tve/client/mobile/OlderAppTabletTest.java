package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.CarouselViewAdapter;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.OlderAppApi;

/** The older app's home carousel on a tablet (landscape): the text list of the next features instead of dots, and the preview clips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w1024dp-h768dp-large-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppTabletTest {

    @BeforeClass
    public static void startServer() {
        // Only the call's side effect is needed, before any activity reads the server's base URL.
        OlderApp.server();
    }

    @Test
    public void homeCarouselListsTheNextFeaturesWithTheLiveMarker() {
        RootActivity root = OlderApp.startToHome().get();
        ViewGroup grid = root.findViewById(R.id.text_view_carousel).findViewById(R.id.grid_parent);
        StringBuilder list = new StringBuilder();
        // Every child is cast to TextView, so any other child type fails with a
        // ClassCastException. The texts are joined with '|' so the assertion message shows the
        // whole list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            list.append(((TextView) grid.getChildAt(i)).getText()).append('|');
        }
        OlderApp.screenshot(root, "older-01c-home-tablet");
        assertEquals(8, grid.getChildCount());
        assertTrue("the live feature's marker and its on-air show among the next four: " + list,
                list.toString().contains("LIVE") && list.toString().contains("The Night Desk"));
    }

    /**
     * The featured episode's page plays its preview clip (from the server's preview feed, the 720p
     * file a small-density 7-inch tablet picks) muted in place of its image; when the clip has
     * played out the image is back. The platform player stands in for the decoder: its clips last
     * 8 s and are ready when the test says.
     */
    @Test
    public void homeCarouselPlaysTheFeaturedEpisodesPreviewClipMuted() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports an 8000 ms duration, so a started clip completes after 8 s of
        // played frames. The create listener records each player's shadow, so the test can find
        // the one opened for the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, -1));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RootActivity root = OlderApp.startToHome().get();
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        int items = ((CarouselViewAdapter) carousel.getAdapter()).getItemCount();
        // Rounds the current item down to the start of its cycle, then moves one full cycle on
        // plus one. For example, with 5 items and item 12, 12/5*5 = 10, and 10 + 5 + 1 = 16.
        int episode = carousel.getCurrentItem() / items * items + items + 1; // the featured episode, Harbor Lights S1 E2
        // The pager stops one page short first. The episode's clip is opened for that neighbouring
        // page, so the test can find it while it is PREPARING and fire its prepared listener
        // before the pager lands on the page.
        carousel.setCurrentItem(episode - 1, false);
        OlderApp.settle(300);
        // The data source is built from the URL the app should open, so equals can compare it with
        // each player's source.
        DataSource clip = DataSource.toDataSource(root, Uri.parse(OlderAppApi.baseUrl(OlderApp.server()) + "previews/100102_1280x720.mp4"));
        List<ShadowMediaPlayer> clips = new ArrayList<>();
        // Keeps only players on that URL that are still PREPARING. Players on other sources, or
        // ones already past preparing, are left out.
        players.stream().filter(p -> clip.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.PREPARING).forEach(clips::add);
        assertTrue("the feed's clip is opened: " + players.size() + " players", !clips.isEmpty());
        clips.forEach(ShadowMediaPlayer::invokePreparedListener);
        carousel.setCurrentItem(episode, false);
        OlderApp.settle(300);
        // After the swipe, the clip that moved to STARTED is the one playing on the page. If none
        // did, player stays null and the next assertion fails.
        ShadowMediaPlayer player = clips.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).findFirst().orElse(null);
        assertTrue("the clip plays on its page", player != null);
        assertTrue("muted", player.getLeftVolume() == 0f && player.getRightVolume() == 0f);
        View page = null;
        // A ViewPager places page n at left = n × width, so the child whose left edge equals width
        // × episode is the episode's page. If none matches, page stays null and the findViewById
        // below throws.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).getLeft() == carousel.getWidth() * episode) {
                page = carousel.getChildAt(i);
            }
        }
        View video = page.findViewById(R.id.texture_video_view);
        OlderApp.screenshot(root, "older-01d-home-tablet-preview");
        assertTrue("the clip's view takes the band: " + video.getWidth() + "x" + video.getHeight(),
                video.isShown() && video.getHeight() == carousel.getHeight());
        assertEquals(View.GONE, page.findViewById(R.id.image_video_view).getVisibility());
        // A copy that the lambda can capture, because page is reassigned in the loop and so is not
        // effectively final.
        View band = page;
        // Waits up to 600 frames for the image to return. The state check below then ties that
        // return to the clip completing.
        OlderApp.framesUntil(root, () -> band.findViewById(R.id.image_video_view).isShown(), 600);
        assertEquals("the clip played out", ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
    }

    /**
     * Show details on a tablet: the episodes pane beside the show's image; "about this show" folds
     * the pane to its collapsed list and opens the show's description beside it, and back.
     */
    @Test
    public void showDetailsAboutFoldsThePaneAndBack() {
        RootActivity root = OlderApp.startToHome().get();
        android.support.v4.widget.DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        OlderApp.settle(300);
        android.support.v7.widget.RecyclerView menu = root.findViewById(R.id.drawerList);
        // Rows without a nav_text_item label are skipped. Every row labelled SHOWS, in any case,
        // is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.nav_text_item);
            if (label != null && "SHOWS".equalsIgnoreCase(label.getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        OlderApp.settle(1500);
        android.support.v4.app.Fragment content = root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
        ((android.support.v7.widget.RecyclerView) content.getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        OlderApp.settle(2500);
        View pane = root.findViewById(R.id.frame_pane);
        // The pane growing taller than the background shows that the details layout has settled
        // before widths are measured.
        OlderApp.framesUntil(root, () -> pane.getHeight() > root.findViewById(R.id.frame_background).getHeight(), 200);
        View about = root.findViewById(R.id.layout_about_show);
        // A width of 0 is how the folded description is detected here and after the second tap.
        assertEquals("the description folded away", 0, about.getWidth());
        OlderApp.screenshot(root, "older-03c-show-details-tablet");
        root.findViewById(R.id.clicklayout_about_this_show).performClick();
        // The description counts as open only once it has width and matches the full-episodes
        // layout's width.
        OlderApp.framesUntil(root, () -> about.getWidth() > 0 && about.getWidth() == root.findViewById(R.id.layout_full_episodes).getWidth(), 200);
        assertEquals("A coastal town keeps its secrets until a storm washes them ashore.",
                ((TextView) about.findViewById(R.id.text_about_show)).getText().toString());
        OlderApp.settle(500);
        assertTrue("the collapsed list", childFragment(root, com.aldetia.tve.client.mobile.showdetail.ShowDetailsPaneFragmentCollapsed.class));
        OlderApp.screenshot(root, "older-03d-show-details-tablet-about");
        root.findViewById(R.id.clicklayout_about_this_show).performClick();
        OlderApp.framesUntil(root, () -> about.getWidth() == 0, 200);
        OlderApp.settle(500);
        assertTrue("the full list again", childFragment(root, com.aldetia.tve.client.mobile.showdetail.ShowDetailsPaneFragmentExpanded.class));
    }

    /** Whether a fragment of the class is added anywhere under the activity. */
    private static boolean childFragment(RootActivity root, Class<?> type) {
        // Walks the fragment tree breadth-first by appending each added fragment's children to the
        // same list. The loop indexes a growing list rather than iterating it, which avoids a
        // ConcurrentModificationException. Null entries are skipped. A match must be added and
        // have a view that is shown.
        List<android.support.v4.app.Fragment> all = new ArrayList<>(root.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            android.support.v4.app.Fragment f = all.get(i);
            if (f != null && type.isInstance(f) && f.isAdded() && f.getView() != null && f.getView().isShown()) {
                return true;
            }
            if (f != null && f.isAdded()) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return false;
    }

    /**
     * The player's side panel on a tablet: the show, the playing episode and the show's other
     * episodes; another episode from the list plays next, and so does a free one picked while that one plays.
     */
    @Test
    public void playerSidePanelPlaysAnotherEpisodeOfTheShow() throws Exception {
        // Storage is granted up front so the app goes straight to sign-in without asking for the
        // permission.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OlderAppPlayerTest.pointPlayerAtServer();
        OlderAppPlayerTest.onWifi();
        RootActivity root = OlderApp.startToHome().get();
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        // Moves to the second shelf. The loop below keeps the recycler whose first tile mentions
        // "S2 E2: Harbor Lights"; if none does, tiles stays null and the click below throws.
        shelves.setCurrentItem(1, false);
        OlderApp.settle(1000);
        android.support.v7.widget.RecyclerView tiles = null;
        for (int i = 0; i < shelves.getChildCount(); i++) {
            android.support.v7.widget.RecyclerView list = shelves.getChildAt(i).findViewById(R.id.recycler_view);
            if (textIn(list.getChildAt(0)).contains("S2 E2: Harbor Lights")) {
                tiles = list; // the latest episodes
            }
        }
        tiles.getChildAt(0).findViewById(R.id.image_container).performClick(); // Harbor Lights S2 E2
        // The tile asks for sign-in, and the helper completes it from the provider grid through
        // the login page. After that, the player is started for a result.
        OlderAppSignInTest.signInFrom(root);
        android.content.Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = OlderAppPlayerTest.startedForResult(root)) != null, 10000);
        org.robolectric.android.controller.ActivityController<com.aldetia.tve.client.mobile.player.VideoPlayerActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.aldetia.tve.client.mobile.player.VideoPlayerActivity.class, next[0]).setup();
        com.aldetia.tve.client.mobile.player.VideoPlayerActivity player = controller.get();
        View ad = player.findViewById(R.id.frame_ad);
        // Waits for the preroll to appear, then to go away, with separate limits for each.
        OlderAppPlayerTest.playUntil(ad::isShown, 30000);
        OlderAppPlayerTest.playUntil(() -> !ad.isShown(), 60000);
        // Tapping the touch frame opens the panel menu, and the frame loop runs until the menu has
        // width.
        player.findViewById(R.id.frame_touch).performClick();
        OlderApp.framesUntil(player, () -> player.findViewById(R.id.frame_panel_menu).getWidth() > 0, 100);
        android.support.v7.widget.RecyclerView more = player.findViewById(R.id.list_episodes);
        // The list's five items are the show's four episodes plus the show.
        assertEquals("the show's four episodes and the show", 5, more.getAdapter().getItemCount());
        OlderApp.screenshot(player, "older-29-player-tablet-more-episodes");
        View episode = null;
        for (int i = 0; i < more.getChildCount(); i++) {
            if (textIn(more.getChildAt(i)).contains("S1 E2")) {
                episode = more.getChildAt(i);
            }
        }
        assertTrue("S1 E2 in the list", episode != null);
        episode.performClick();
        // The server records every request path in hits, so the S1 E2 stream's path appearing
        // shows that the player switched episodes.
        OlderAppPlayerTest.playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/100102.m3u8"), 30000);
        // the free S1 E1 picked from the list while S1 E2 plays: the player core still hears the player's errors
        OlderAppPlayerTest.playUntil(ad::isShown, 30000);
        OlderAppPlayerTest.playUntil(() -> !ad.isShown(), 60000);
        player.findViewById(R.id.frame_touch).performClick();
        OlderApp.framesUntil(player, () -> player.findViewById(R.id.frame_panel_menu).getWidth() > 0, 100);
        for (int i = 0; i < more.getChildCount(); i++) {
            if (textIn(more.getChildAt(i)).contains("S1 E1")) {
                episode = more.getChildAt(i);
            }
        }
        episode.performClick();
        OlderAppPlayerTest.playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/100101.m3u8"), 30000);
        // Checks that switching episodes twice left the core's mErrorObserver registered with
        // LocalBroadcastManager.
        assertTrue("the player core still hears the player's errors", listening(
                com.aldetia.tve.client.core.managers.CloudPathManager.getInstance().getCPCController(), "mErrorObserver"));
        // and once S1 E1 plays past its preroll, leaving stops it (the earlier episode's late stop does not count for it)
        OlderAppPlayerTest.playUntil(ad::isShown, 30000);
        OlderAppPlayerTest.playUntil(() -> !ad.isShown(), 60000);
        player.onBackPressed();
        // Waits until the SDK reference is cleared before destroying the activity, because the
        // next playback needs a released player.
        OlderAppPlayerTest.playUntil(OlderAppTabletTest::playerReleased, 30000);
        controller.pause().stop().destroy();
        // Session keys are removed from the shared server state, so later tests do not begin with
        // this sign-in.
        OlderApp.server().state.keySet().removeIf(key -> key.startsWith("older.session."));
    }

    /**
     * Live on a tablet (drawer "watch live"): the channel plays with its live panel, a page per
     * program of the schedule under tabs, the first tab marked live, the program on now described;
     * the panel's pages are built again when the player is restored from its saved state; at 23:40
     * the schedule is not reloaded for a program that starts after midnight.
     */
    @Test
    public void liveOnATabletPlaysWithItsPanel() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Gives the minutes to add to UTC so that local time reads 23:40, and floorMod keeps the
        // result between 0 and 1439. For example, at 10:00 UTC into the day, 85200000 − 36000000 =
        // 49200000 ms, which is 820 minutes, so the zone is GMT+13:40.
        long offset = Math.floorMod(85200000L - System.currentTimeMillis(), 86400000L) / 60000; // to 23:40 here
        // Formats the offset as two-digit hours and minutes, so 820 minutes gives "GMT+13:40".
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OlderAppPlayerTest.pointPlayerAtServer();
        OlderAppPlayerTest.onWifi();
        RootActivity root = OlderApp.startToHome().get();
        android.support.v4.widget.DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        OlderApp.settle(300);
        android.support.v7.widget.RecyclerView menu = root.findViewById(R.id.drawerList);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (textIn(menu.getChildAt(i)).toUpperCase().contains("WATCH LIVE")) {
                menu.getChildAt(i).performClick();
            }
        }
        OlderAppSignInTest.signInFrom(root);
        android.content.Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = OlderAppPlayerTest.startedForResult(root)) != null, 10000);
        org.robolectric.android.controller.ActivityController<com.aldetia.tve.client.mobile.player.VideoPlayerActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.aldetia.tve.client.mobile.player.VideoPlayerActivity.class, next[0]).setup();
        com.aldetia.tve.client.mobile.player.VideoPlayerActivity player = controller.get();
        ViewPager panel = player.findViewById(R.id.viewpager);
        boolean[] reloaded = {false};
        // Any change that leaves the pager with no adapter counts as a reload. The |= keeps the
        // flag set once it has been seen.
        panel.addOnAdapterChangeListener((pager, was, now) -> reloaded[0] |= now == null);
        OlderAppPlayerTest.playUntil(() -> OlderApp.server().hits.contains("/older-player/stream/usa-east.m3u8"), 30000);
        OlderAppPlayerTest.playUntil(() -> panel.getAdapter() != null && panel.getChildCount() > 0, 30000);
        player.findViewById(R.id.frame_touch).performClick();
        OlderApp.framesUntil(player, () -> player.findViewById(R.id.frame_panel_menu).getWidth() > 0, 100);
        TextView liveTab = player.findViewById(R.id.live_text_view);
        TextView flag = ((View) liveTab.getParent()).findViewById(R.id.live_flag);
        assertTrue("the first tab is the live one", liveTab.isShown() && flag.isShown());
        assertEquals("its program marked live", "LIVE", flag.getText().toString());
        assertTrue("the flag takes room: " + flag.getWidth(), flag.getWidth() > 0);
        View onNow = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Finds the current page by the same left = position × width rule used for the
            // carousel.
            if (panel.getChildAt(i).getLeft() == panel.getWidth() * panel.getCurrentItem()) {
                onNow = panel.getChildAt(i);
            }
        }
        assertEquals("The Night Desk", ((TextView) onNow.findViewById(R.id.text_live_name)).getText().toString());
        TextView description = onNow.findViewById(R.id.text_live_description);
        assertEquals("A late-night newsroom chases the stories nobody else will cover.", description.getText().toString());
        assertTrue("the description shows", description.isShown() && description.getHeight() > 0);
        OlderApp.screenshot(player, "older-29b-player-tablet-live");
        assertTrue("at 23:40 the schedule stays until the next program starts, after midnight", !reloaded[0]);
        // The default time zone is process-wide, so it is restored before the save and restore
        // steps run.
        java.util.TimeZone.setDefault(zone);
        android.os.Bundle saved = new android.os.Bundle();
        controller.saveInstanceState(saved); // what the system keeps of the player when it ends the app's process
        player.onBackPressed();
        OlderAppPlayerTest.play(1000);
        controller.pause().stop().destroy();
        // restored from that state, the panel's pages show their programs again
        controller = org.robolectric.Robolectric.buildActivity(com.aldetia.tve.client.mobile.player.VideoPlayerActivity.class, next[0]).setup(saved);
        // On restore, the pager must rebuild its pages from the saved state before the first child
        // can show the program again.
        ViewPager again = controller.get().findViewById(R.id.viewpager);
        OlderAppPlayerTest.playUntil(() -> again.getChildCount() > 0, 30000);
        assertEquals("The Night Desk", ((TextView) again.getChildAt(0).findViewById(R.id.text_live_name)).getText().toString());
        controller.get().onBackPressed();
        OlderAppPlayerTest.playUntil(OlderAppTabletTest::playerReleased, 30000);
        controller.pause().stop().destroy();
        OlderApp.server().state.keySet().removeIf(key -> key.startsWith("older.session."));
    }

    /** Whether the player core's receiver (its field of that name) is registered for local broadcasts. */
    private static boolean listening(com.cylara.cpc.core.CPCController core, String receiver) throws ReflectiveOperationException {
        // getDeclaredField looks only at the core's own runtime class, so a field declared in a
        // superclass would throw NoSuchFieldException. mReceivers is LocalBroadcastManager's map
        // keyed by receiver, and the check is whether the core's receiver object is one of its
        // keys.
        java.lang.reflect.Field field = core.getClass().getDeclaredField(receiver);
        java.lang.reflect.Field receivers = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        receivers.setAccessible(true);
        return ((java.util.Map<?, ?>) receivers.get(android.support.v4.content.LocalBroadcastManager.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()))).containsKey(field.get(core));
    }

    /** Whether the stopped player has let go of its SDK, as the next playback needs. */
    private static boolean playerReleased() {
        try {
            // The field is static, which is why get(null) works. Reflection failures are wrapped
            // in an unchecked exception so the method can serve as a polling condition without
            // declaring checked exceptions.
            java.lang.reflect.Field sdk = com.cylara.cpc.player.anvato.VideoPlayer.class.getDeclaredField("mAnvatoSDK");
            sdk.setAccessible(true);
            return sdk.get(null) == null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String textIn(View v) {
        // Joins the texts of the view and all its descendants, depth-first and separated by
        // spaces, so a contains check can match text held in nested views.
        StringBuilder text = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text.append(' ').append(textIn(((ViewGroup) v).getChildAt(i)));
        }
        return text.toString();
    }
}
