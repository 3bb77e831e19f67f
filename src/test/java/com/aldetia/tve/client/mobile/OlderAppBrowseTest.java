/*
 * Robolectric UI tests that start the app from its splash screen into RootActivity before each
 * test and then walk its screens through drawer taps, touches, pager moves and clicks. They assert
 * on views, on the request paths the local server records in hits, on stored Realm data and on
 * singleton managers. OlderApp.server() runs once for the class, so the app's base URL property
 * exists before any start. Answers and animations reach the main looper later, so each step is
 * followed by OlderApp.settle, idleUntil or framesUntil. The private helpers find views by exact
 * text or by pager offset and climb to the view that takes the click.
 */
package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.core.model.core.SettingsItemCollection;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.mobile.allshows.AllShowsFragment;
import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.CarouselViewAdapter;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.home.carousel.cpc.CPCCarouselView;
import com.aldetia.tve.client.mobile.search.SearchFragment;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.client.mobile.watchlist.WatchlistFragment;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older app's browsing jobs, each from the app's start (launcher, config, home) and through its
 * own screens: drawer, home carousel and categories, show details, watchlist, search, all shows,
 * settings. Each writes a PNG of the screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppBrowseTest {
    /**
     * The RootActivity of the running test, replaced in startApp before each test; every helper
     * and assertion reads views and fragments from it.
     */
    private RootActivity root;

    /**
     * Runs before any app start, so OlderApp.server() has already set the base URL system property
     * that the app reads.
     */
    @BeforeClass
    public static void startServer() {
        OlderApp.server();
    }

    @Before
    public void startApp() {
        // the storage permission granted on an earlier start: the TV-provider service starts (and finds no sign-in)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // startToHome asserts that the splash hands on to RootActivity and then settles for 1500
        // ms, so the home screen is loaded when the test body starts.
        ActivityController<RootActivity> controller = OlderApp.startToHome();
        root = controller.get();
    }

    /**
     * Returns the fragment now in the base_content_fragment container, or null if there is none.
     * Drawer taps swap this fragment, so tests check its class to know which screen is showing.
     */
    private Fragment content() {
        return root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
    }

    /** The views under a view whose text is the given one (any case). */
    private static List<View> withText(View view, String text) {
        List<View> found = new ArrayList<>();
        // The whole text must match, with only case ignored, so "shows" matches "SHOWS" but not
        // "All Shows".
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            found.add(view);
        }
        // Children are searched depth-first whatever their visibility, so hidden or off-screen
        // views are returned too, in tree order. Callers that need what is on screen check isShown
        // themselves.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps a drawer row the way a user does: the row's view, found by its label. */
    private void tapDrawer(String label) {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // Opened without animation, so no frames are needed before the rows can be read.
        drawer.openDrawer(GravityCompat.START, false);
        // A short settle lets the RecyclerView lay out and bind its rows.
        OlderApp.settle(200);
        RecyclerView list = root.findViewById(R.id.drawerList);
        List<View> rows = withText(list, label);
        assertTrue("drawer row " + label, !rows.isEmpty());
        View row = rows.get(0);
        // Climbs from the label to the list's direct child, the item view, and clicks that instead
        // of the label.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // This settle lets the new content fragment fetch and show its data before the drawer's
        // close is run out.
        OlderApp.settle(1500);
        // The drawer closes by drawing frames; 100 frames of 32 ms give up to 3.2 s of looper time
        // before the assertion fails.
        OlderApp.framesUntil(root, () -> !drawer.isDrawerVisible(GravityCompat.START), 100);
    }

    @Test
    public void drawerListsTheMenuAndSwitchesTheContent() {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        OlderApp.settle(300);
        RecyclerView list = root.findViewById(R.id.drawerList);
        // withText ignores case, so these upper-case labels also match mixed-case row text.
        for (String label : new String[] {"HOME", "SHOWS", "WATCHLIST", "SEARCH", "SETTINGS", "SIGN IN"}) {
            assertTrue("drawer shows " + label, !withText(list, label).isEmpty());
        }
        OlderApp.screenshot(root, "older-02-drawer");
        // SHOWS must switch the content to the all-shows fragment.
        tapDrawer("SHOWS");
        assertTrue(content() instanceof AllShowsFragment);
    }

    @Test
    public void homeShowsTheFeatureCarouselAndCategoryShelves() {
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        assertNotNull(carousel.getAdapter());
        // Only a lower bound of 4 pages is checked, so the number of features served may grow.
        assertTrue("featured items in the carousel", carousel.getAdapter().getCount() >= 4);
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        // Three shelves are expected only while the watchlist is empty; the watchlist test sees a
        // fourth shelf appear.
        assertEquals("shelves: shows, latest episodes, clips (watchlist empty)", 3, shelves.getAdapter().getCount());
        assertTrue(!withText(root.findViewById(R.id.frame_categories), "Harbor Lights").isEmpty());
        // the collapsed panel: a touch on it opens it over the carousel, back closes it again
        SlidingUpPanelLayout panel = root.findViewById(R.id.sliding_layout);
        View overlay = root.findViewById(R.id.touchable_layout);
        // The panel starts collapsed, with the overlay view over it to catch the touch.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        touch(overlay);
        // The expansion advances in draw, so up to 200 frames (6.4 s of looper time) are driven.
        OlderApp.framesUntil(root, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED, 200);
        assertEquals("the touch catcher is gone while open", View.GONE, overlay.getVisibility());
        OlderApp.screenshot(root, "older-01e-home-panel-open");
        // Back while the panel is expanded must collapse it instead of finishing the activity; the
        // assertions after the frames check both.
        root.onBackPressed();
        OlderApp.framesUntil(root, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED, 200);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue("back on the home screen with the panel open only closes it", !root.isFinishing());
        // the clips shelf: each row reads with the clip's season
        shelves.setCurrentItem(2, false);
        // setCurrentItem with false jumped straight to page 2 without a scroll. This settle lets
        // the page's rows bind, so page() can find the page by its left offset.
        OlderApp.settle(1000);
        assertTrue("a clip row with its season", !withText(page(shelves, 2), "S2: Harbor Lights: Clip 2").isEmpty());
        OlderApp.screenshot(root, "older-01f-home-clips");
    }

    /** A tap on a label: the click goes to the button around it. */
    static void tap(View label) {
        View v = label;
        // Climbs through the parents until one has an OnClickListener and clicks that one, so the
        // label itself needs no listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A tap as a finger makes it: down and up at the view's centre. */
    static void touch(View view) {
        // Both events share the same uptime origin and use the view's centre in the view's own
        // coordinates, because they are dispatched straight to the view and not through the
        // window.
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, which reads as a tap rather than a drag.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click work that the touch handling posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeCarouselShowsEachFeatureAndAdvancesByItself() {
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        RadioGroup dots = root.findViewById(R.id.radio_group);
        // The radio group must hold one dot for each of the 5 features.
        assertEquals("a dot per feature", 5, dots.getChildCount());
        // getItemCount is the number of features; pager positions can run past it, so positions
        // are reduced modulo this count below.
        int items = ((CarouselViewAdapter) carousel.getAdapter()).getItemCount();
        int first = carousel.getCurrentItem();
        // Waits until the scroll rests exactly on the current page, so pageAt can match a page by
        // scrollX.
        OlderApp.framesUntil(root, () -> carousel.getScrollX() == carousel.getWidth() * carousel.getCurrentItem(), 200);
        ImageView image = pageAt(carousel).findViewById(R.id.image_video_view);
        assertTrue("the feature's image is shown", image.isShown() && image.getHeight() > 0 && image.getDrawable() != null);
        // The checked button's id is compared with the position modulo the feature count, so each
        // dot's id must be its index. With 5 features at position 10, the dot with id 0 must be
        // checked.
        assertEquals(first % items, dots.getCheckedRadioButtonId());
        OlderApp.screenshot(root, "older-01-home-carousel");
        // Nothing moves the carousel here, so reaching first + 1 within 400 frames (12.8 s of
        // looper time) shows that it advances by itself.
        OlderApp.framesUntil(root, () -> carousel.getCurrentItem() == first + 1
                && carousel.getScrollX() == carousel.getWidth() * (first + 1), 400);
        assertEquals("the dot follows the page", (first + 1) % items, dots.getCheckedRadioButtonId());
        image = pageAt(carousel).findViewById(R.id.image_video_view);
        assertTrue("the next feature's image", image.isShown() && image.getDrawable() != null);
        // At least two requests matching the image path pattern must be in the server's log.
        assertTrue("the carousel images come from the server", OlderApp.server().hits.stream()
                .filter(hit -> hit.matches("/older/images/\\d+_640x360_.*")).count() >= 2);
    }

    @Test
    public void homeCarouselShowsTheLiveChannelWithTheShowOnAirNow() {
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        int items = ((CarouselViewAdapter) carousel.getAdapter()).getItemCount();
        // Jumps to the last feature of the current cycle: with 5 features at position 12, the
        // result is 12 / 5 * 5 + 5 - 1 = 14.
        int live = carousel.getCurrentItem() / items * items + items - 1;
        carousel.setCurrentItem(live, false);
        // Idling lets the pager lay out the page at the new position before its children are
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Pages sit side by side, so the live page is the child whose left edge is the width times
        // its position. If that page was not laid out, page stays null and the instanceof check
        // fails.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).getLeft() == carousel.getWidth() * live) {
                page = carousel.getChildAt(i);
            }
        }
        assertTrue("the live feature's page: " + page, page instanceof CPCCarouselView);
        // The episode text must name the schedule entry on air now.
        assertEquals("the schedule's show on air now", "The Night Desk",
                ((TextView) page.findViewById(R.id.text_episode)).getText().toString());
        assertEquals(root.getString(R.string.watch_live),
                ((TextView) page.findViewById(R.id.carousel_play_text_view)).getText().toString());
        OlderApp.screenshot(root, "older-01b-home-carousel-live");
    }

    /** The page a pager holds at the given position. */
    private static View page(ViewPager pager, int position) {
        // Relies on the pager placing each page at width × position; a position the pager holds no
        // view for ends in AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getWidth() * position) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The carousel page the pager shows now. */
    private static View pageAt(ViewPager pager) {
        // Matches a page's left edge against scrollX, so it finds a page only while the pager
        // rests on one, not mid-scroll.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    @Test
    public void showDetailsOpenFromAShowTileWithItsEpisodes() {
        tapDrawer("SHOWS");
        RecyclerView grid = content().getView().findViewById(R.id.recycler_view);
        // The first tile of the all-shows grid opens its show.
        grid.getChildAt(0).performClick();
        OlderApp.settle(2500);
        assertTrue("show details: " + content(), content() instanceof ShowDetailsFragment);
        // The show's page request for program 1001 shows that the details were read from the
        // server.
        assertTrue("the show's page is read", OlderApp.server().hits.stream()
                .anyMatch(hit -> hit.startsWith("/older/apps/usa-android/pages/programs/1001")));
        OlderApp.screenshot(root, "older-03-show-details");
        // the pane of episodes: collapsed under the show's image; a touch on it opens it
        SlidingUpPanelLayout pane = root.findViewById(R.id.sliding_layout_show_details);
        // The overlay is the content fragment's own touchable_layout, not the one on the home
        // screen.
        View overlay = content().getView().findViewById(R.id.touchable_layout);
        // Waits in frames for the pane to come to rest collapsed before the overlay is measured
        // against it.
        OlderApp.framesUntil(root, () -> pane.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED, 200);
        // The overlay must be exactly as tall as the collapsed pane, so a touch anywhere on the
        // pane opens it.
        assertEquals("the touch catcher covers the collapsed pane", pane.getPanelHeight(), overlay.getHeight());
        touch(overlay);
        OlderApp.framesUntil(root, () -> pane.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED, 200);
        assertEquals(View.GONE, overlay.getVisibility());
        // episodes newest first; the sort bar turns them oldest first
        assertEquals("[S2 E2, S2 E1, S1 E2, S1 E1]", episodeOrder());
        View sort = root.findViewById(R.id.layout_full_episodes).findViewById(R.id.sortable_view);
        sort.performClick();
        OlderApp.settle(300);
        assertEquals("[S1 E1, S1 E2, S2 E1, S2 E2]", episodeOrder());
        // The sort bar's label switches to the oldest-first string as well.
        assertEquals(root.getString(R.string.sort_oldest_string),
                ((TextView) root.findViewById(R.id.layout_full_episodes).findViewById(R.id.text_newest_oldest)).getText().toString());
        OlderApp.screenshot(root, "older-03b-show-details-oldest-first");
        // dragged down again, the pane closes and the touch catcher is back
        pane.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // The state was set directly in place of a drag; frames run the collapse before the
        // overlay's visibility is checked.
        OlderApp.framesUntil(root, () -> pane.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED, 200);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    /** Season and episode numbers of the episode rows the show details list shows, in order. */
    private String episodeOrder() {
        List<String> order = new ArrayList<>();
        // Collecting starts at the episode list's layout, so numbers in other parts of the screen
        // are not counted.
        collectEpisodeNumbers(root.findViewById(R.id.layout_full_episodes), order);
        return order.toString();
    }

    /**
     * Walks the views depth-first in child order, so the numbers come out in the layout order of
     * the rows.
     */
    private static void collectEpisodeNumbers(View v, List<String> out) {
        // Only shown TextViews count, so hidden rows add no numbers.
        if (v instanceof TextView && v.isShown()) {
            // Needs "S<n> E<n>" at the very start, followed by a colon, so "S1 E1: Harbor Lights:
            // Episode 1" yields "S1 E1".
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(S\\d+ E\\d+):").matcher(((TextView) v).getText());
            // A number already seen keeps its first place, so a row with several matching texts
            // gives one entry.
            if (m.find() && !out.contains(m.group(1))) {
                out.add(m.group(1));
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectEpisodeNumbers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void watchlistStartsEmptyAndLeadsToTheShows() {
        tapDrawer("WATCHLIST");
        assertTrue(content() instanceof WatchlistFragment);
        // getLocationInWindow fills x and y; only y, at index 1, is compared.
        int[] title = new int[2];
        int[] bar = new int[2];
        View toolbar = root.findViewById(R.id.toolbar);
        content().getView().findViewById(R.id.title_text).getLocationInWindow(title);
        toolbar.getLocationInWindow(bar);
        // The title's top must be at or below the toolbar's bottom, so the title is not hidden
        // under the bar.
        assertTrue("the title below the bar with the menu icon: " + title[1] + " < " + (bar[1] + toolbar.getHeight()),
                title[1] >= bar[1] + toolbar.getHeight());
        OlderApp.screenshot(root, "older-04-watchlist-empty");
        // The empty watchlist's browse button must lead to the all-shows screen.
        root.findViewById(R.id.browse_shows_button).performClick();
        OlderApp.settle(1500);
        assertTrue(content() instanceof AllShowsFragment);
    }

    /**
     * The watchlist's whole round: a show saved from its home tile (the home panel gains the
     * watchlist shelf, filled from the server's watchlist page for the posted list), a free episode
     * watched for a while and left, then the watchlist screen: its continue-watching and saved
     * tabs as the server computes them from the posted list, each emptied by its "clear items".
     */
    @Test
    public void watchlistKeepsWhatWasWatchedAndSavedUntilCleared() {
        OlderAppPlayerTest.pointPlayerAtServer();
        OlderAppPlayerTest.onWifi();
        SlidingUpPanelLayout panel = root.findViewById(R.id.sliding_layout);
        // A touch on the home overlay opens the panel, so its shelves are on screen.
        touch(root.findViewById(R.id.touchable_layout));
        OlderApp.framesUntil(root, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED, 200);
        OlderApp.settle(500);
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        // Page 0 is the shows shelf while the watchlist is still empty.
        RecyclerView shows = page(shelves, 0).findViewById(R.id.recycler_view);
        shows.getChildAt(0).performClick(); // Harbor Lights' row opens
        OlderApp.settle(300);
        shows.findViewById(R.id.show_detail_action).performClick(); // and is saved
        OlderApp.settle(1500);
        // Saving inserts the watchlist shelf, so the count goes from 3 to 4 and the new shelf
        // takes position 0, moving the others along by one.
        assertEquals("the watchlist shelf joins the home panel", 4, shelves.getAdapter().getCount());
        assertEquals("My Watchlist", shelves.getAdapter().getPageTitle(0).toString());
        // false jumps to page 0 without a scroll.
        shelves.setCurrentItem(0, false);
        OlderApp.settle(1500);
        assertTrue("its page lists the saved show", !withText(shelves, "Harbor Lights").isEmpty());
        OlderApp.screenshot(root, "older-04b-home-watchlist-shelf");

        // the show's free first episode, watched past its preroll and left
        tapDrawer("SHOWS");
        ((RecyclerView) content().getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        OlderApp.settle(2500);
        // The show details button already offers removal, so the save made from the home shelf
        // carries over to this screen.
        assertEquals(root.getString(R.string.remove_show_from_watchlist),
                ((TextView) root.findViewById(R.id.text_add_show)).getText().toString());
        View row = withText(root.findViewById(R.id.layout_full_episodes), "S1 E1: Harbor Lights: Episode 1").get(0);
        // Climbs to the RecyclerView's direct child, the episode row, and its play button is
        // clicked next.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.play_image_button).performClick();
        Intent[] next = {null};
        // Polls for up to 10 s until OlderAppPlayerTest.startedForResult gives the intent
        // RootActivity started. The assignment inside the condition keeps that intent in next.
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = OlderAppPlayerTest.startedForResult(root)) != null, 10000);
        // The player activity is built by hand from that intent, because Robolectric records an
        // activity start without launching it.
        ActivityController<com.aldetia.tve.client.mobile.player.VideoPlayerActivity> player =
                Robolectric.buildActivity(com.aldetia.tve.client.mobile.player.VideoPlayerActivity.class, next[0]).setup();
        // Playback runs until the controller's current time reaches 5000, so there is a position
        // to continue from.
        OlderAppPlayerTest.playUntil(() -> com.aldetia.tve.client.core.managers.CloudPathManager.getInstance()
                .getCPCController().getCurrentTime() >= 5000, 600000);
        // Back leaves the player. A further second of play lets the work that back started run
        // before the activity is paused, stopped and destroyed in lifecycle order.
        player.get().onBackPressed();
        OlderAppPlayerTest.play(1000);
        player.pause().stop().destroy();

        tapDrawer("WATCHLIST");
        assertTrue(content() instanceof WatchlistFragment);
        ViewPager tabs = root.findViewById(R.id.view_pager_grid);
        // The watchlist tabs: continue watching first, saved shows second.
        assertEquals("Continue Watching", tabs.getAdapter().getPageTitle(0).toString());
        assertEquals("Saved Shows", tabs.getAdapter().getPageTitle(1).toString());
        View watching = page(tabs, 0);
        // Either title form is accepted for the part-watched episode.
        assertTrue("the episode left part-watched", !withText(watching, "S1 E1: Harbor Lights: Episode 1").isEmpty()
                || !withText(watching, "Harbor Lights: Episode 1").isEmpty());
        OlderApp.screenshot(root, "older-04c-watchlist-continue");
        // The clear label is found by its string resource and tapped through tap, which clicks its
        // clickable parent.
        tap(withText(watching, root.getString(R.string.clear_items_in_continue_watching_text)).get(0));
        OlderApp.settle(1500);
        // Neither title form may remain after clearing.
        assertTrue("continue watching cleared", withText(tabs, "Harbor Lights: Episode 1").isEmpty()
                && withText(tabs, "S1 E1: Harbor Lights: Episode 1").isEmpty());
        tabs.setCurrentItem(1, false);
        OlderApp.settle(1000);
        assertTrue("the saved show", !withText(tabs, "Harbor Lights").isEmpty());
        OlderApp.screenshot(root, "older-04d-watchlist-saved");
        tap(withText(page(tabs, 1), root.getString(R.string.clear_items_in_saved_shows_text)).get(0));
        OlderApp.settle(1500);
        // With both tabs cleared, the empty watchlist's browse button is shown again.
        assertTrue("nothing left: the empty watchlist", root.findViewById(R.id.browse_shows_button) != null
                && root.findViewById(R.id.browse_shows_button).isShown());
        // A request to the watchlist page shows that the list was sent to the server.
        assertTrue("the list was posted to the watchlist page", OlderApp.server().hits.stream()
                .anyMatch(hit -> hit.startsWith("/older/apps/usa-android/pages/watchlist")));
    }

    @Test
    public void searchQueriesEachChangeAndSaysWhenNothingIsFound() {
        tapDrawer("SEARCH");
        assertTrue(content() instanceof SearchFragment);
        EditText field = root.findViewById(R.id.search_view);
        // Setting the text starts a query for it, and the 2 s settle lets the answer arrive.
        field.setText("rivals");
        OlderApp.settle(2000);
        RecyclerView results = root.findViewById(R.id.search_results_recycler_view);
        assertTrue("result rows", results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        OlderApp.screenshot(root, "older-05-search");
        // an episode's tile: its identifier, then its title (cut to 26 characters and "..."), whole within its row
        List<View> titles = withText(results, "S1 E1: Kitchen Rivals: Epi...");
        // Exactly one view may carry this cut-down title.
        assertEquals("the first episode's title", 1, titles.size());
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true, with a visible height equal to the full height, only
        // when the title is not clipped by its row.
        assertTrue("the title within the tile's row", titles.get(0).isShown() && titles.get(0).getGlobalVisibleRect(seen)
                && seen.height() == titles.get(0).getHeight());
        // A query with no matches must bring up the not-found prompt.
        field.setText("zzzz");
        OlderApp.settle(2000);
        TextView prompt = root.findViewById(R.id.search_prompt_text_view);
        assertEquals(root.getString(R.string.search_nofound_title), prompt.getText().toString());
    }

    @Test
    public void searchClearedBeforeItsAnswerStaysEmptyAndHighlightsMatches() {
        tapDrawer("SEARCH");
        EditText field = root.findViewById(R.id.search_view);
        RecyclerView results = root.findViewById(R.id.search_results_recycler_view);
        // Requests logged before this point are skipped below, so only this test's queries count.
        int before = OlderApp.server().hits.size();
        // typed, then cleared before the answer for "rivals" comes back
        field.setText("rivals");
        field.setText("");
        // Waits until the server has received the rivals query, so its answer is still on its way
        // after the field is already empty.
        OlderApp.idleUntil(() -> OlderApp.server().hits.stream().skip(before)
                .anyMatch(hit -> hit.contains("/pages/searchresults") && hit.contains("q=rivals")), 10000);
        // The late answer lands during this settle and must not fill the list.
        OlderApp.settle(2000);
        // An adapter not set yet counts as zero rows.
        assertEquals("no result rows after clearing", 0, results.getAdapter() == null ? 0 : results.getAdapter().getItemCount());
        // a search that is answered: the match in the episode's title is underlined
        field.setText("rivals");
        // This time the query is left in place long enough to be answered.
        OlderApp.settle(2000);
        List<View> titles = withText(results, "S1 E1: Kitchen Rivals: Epi...");
        assertEquals("the first episode's title", 1, titles.size());
        CharSequence title = ((TextView) titles.get(0)).getText();
        // The shown text must still be a Spanned; otherwise the highlight was lost on the way to
        // the view.
        assertTrue("the title keeps its spans: " + title.getClass().getName(), title instanceof Spanned);
        // Exactly one UnderlineSpan must cover "Rivals" as written in the title, although the
        // query was lower case.
        UnderlineSpan[] underlined = ((Spanned) title).getSpans(0, title.length(), UnderlineSpan.class);
        assertEquals("one underlined match", 1, underlined.length);
        assertEquals("Rivals", title.subSequence(((Spanned) title).getSpanStart(underlined[0]),
                ((Spanned) title).getSpanEnd(underlined[0])).toString());
    }

    @Test
    public void allShowsHasATabPerCategory() {
        tapDrawer("SHOWS");
        ViewPager pager = root.findViewById(R.id.view_pager_grid);
        // Four tabs: ALL first, then one for each category.
        assertEquals("ALL + Comedy, Drama, Reality", 4, pager.getAdapter().getCount());
        assertEquals("ALL", pager.getAdapter().getPageTitle(0).toString());
        OlderApp.screenshot(root, "older-06-all-shows");
        // each category's tab lists its own shows: Comedy only the comedy
        int comedy = 1;
        // The Comedy tab is looked up by title from index 1 onward, so the order of the category
        // tabs doesn't matter.
        while (!"Comedy".equals(pager.getAdapter().getPageTitle(comedy).toString())) {
            comedy++;
        }
        pager.setCurrentItem(comedy, false);
        OlderApp.settle(500);
        RecyclerView grid = page(pager, comedy).findViewById(R.id.recycler_view);
        // The Comedy grid holds exactly one show.
        assertEquals("Comedy lists its one show", 1, grid.getAdapter().getItemCount());
        OlderApp.screenshot(root, "older-06b-all-shows-comedy");
        grid.getChildAt(0).performClick();
        OlderApp.settle(2500);
        // The request for program 1004's page shows that the tile opened that show.
        assertTrue("the comedy's page opens", OlderApp.server().hits.stream()
                .anyMatch(hit -> hit.startsWith("/older/apps/usa-android/pages/programs/1004")));
    }

    @Test
    public void settingsShowTheServerPages() {
        tapDrawer("SETTINGS");
        assertTrue(content() instanceof SettingsFragment);
        ViewPager pager = root.findViewById(R.id.view_pager_grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // Only these two titles are required, so other tabs may come and go.
        assertTrue(titles.toString(), titles.contains("FAQ") && titles.contains("Privacy Policy"));
        OlderApp.screenshot(root, "older-07-settings");
    }

    /**
     * The background refresh: the screens shown from stored data start CacheServiceOD (all shows,
     * settings, home); run as the system runs a started service, each one brings the stored data
     * back to what the server serves.
     */
    @Test
    public void backgroundRefreshBringsStoredPagesBackToTheServers() {
        // Visiting all shows, settings and home, with settings twice, queues CacheServiceOD
        // starts. Robolectric records started services instead of running them.
        tapDrawer("SHOWS");
        tapDrawer("SETTINGS");
        tapDrawer("HOME");
        tapDrawer("SETTINGS");
        List<String> pages = new ArrayList<>();
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedService call takes the next recorded start, so the loop drains the
        // queue; the starts of other services are dropped.
        for (Intent i; (i = shadowOf(root.getApplication()).getNextStartedService()) != null; ) {
            if (CacheServiceOD.class.getName().equals(i.getComponent().getClassName())) {
                started.add(i);
                pages.add(i.getStringExtra(CacheServiceOD.PAGE));
            }
        }
        // Exactly these three PAGE extras, in this order, must have been queued.
        assertEquals("[all_shows, home, settings]", pages.toString());

        Realm realm = Realm.getDefaultInstance();
        // One transaction overwrites a stored show, carousel feature and settings item title,
        // giving the refresh something to put back.
        realm.beginTransaction();
        Show show = realm.where(ShowCollection.class).equalTo("id", "curated_shows").findFirst().getData().get(0);
        show.setTitle("stale show");
        CarouselFeature feature = realm.where(CarouselFeatureCollection.class).equalTo("id", "home_featured").findFirst().getData().get(1);
        feature.setTitle("stale feature");
        SettingsItem setting = realm.where(SettingsItemCollection.class).equalTo("name", "all_settings").findFirst().getItems().get(0);
        setting.setTitle("stale setting");
        realm.commitTransaction();

        for (Intent intent : started) {
            // Each recorded intent is run by a freshly built service, as the system would run it:
            // create, then startCommand with flags 0 and start id 1.
            Robolectric.buildIntentService(CacheServiceOD.class, intent).create().startCommand(0, 1);
        }
        // Waits up to 20 s until all three running flags are false.
        OlderApp.idleUntil(() -> !CacheServiceOD.isHomeServiceRunning && !CacheServiceOD.isAllShowsServiceRunning
                && !CacheServiceOD.isSettingsServiceRunning, 20000);
        // The titles must match the server's data again.
        assertEquals("Harbor Lights", realm.where(ShowCollection.class).equalTo("id", "curated_shows").findFirst().getData().get(0).getTitle());
        assertEquals("Harbor Lights: Episode 2", realm.where(CarouselFeatureCollection.class).equalTo("id", "home_featured").findFirst().getData().get(1).getTitle());
        assertEquals("FAQ", realm.where(SettingsItemCollection.class).equalTo("name", "all_settings").findFirst().getItems().get(0).getTitle());
    }

    /** Opens the settings tab with the given title and returns its page. */
    private View settingsTab(String title) {
        ViewPager pager = root.findViewById(R.id.view_pager_grid);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Tabs are matched by their exact title.
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i, false);
                OlderApp.settle(300);
                // The adapter is asked for the fragment at i, and that fragment's view is the
                // tab's page.
                Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
                return page.getView();
            }
        }
        throw new AssertionError("no settings tab " + title);
    }

    @Test
    public void playbackSettingKeepsTheWifiOrCellularChoice() {
        tapDrawer("SETTINGS");
        View page = settingsTab(root.getString(R.string.settings_playback_title));
        CheckBox wifiOnly = page.findViewById(R.id.wifionly_checkbox);
        CheckBox cellular = page.findViewById(R.id.wifi_cellular_checkbox);
        // Wi-Fi only is the starting choice.
        assertTrue("Wi-Fi only at first", wifiOnly.isChecked() && !cellular.isChecked());
        cellular.performClick();
        assertTrue(!wifiOnly.isChecked() && cellular.isChecked());
        // The choice is read back from the ConnectivityStatusManager singleton, not only from the
        // check boxes.
        assertTrue("cellular allowed", ConnectivityStatusManager.getInstance().isMobileDataAllowed(root));
        OlderApp.screenshot(root, "older-08-settings-playback");
        // Clicking the checked box again leaves it checked, so one of the two choices always
        // stays.
        cellular.performClick();
        assertTrue("one choice always stays", cellular.isChecked() && !wifiOnly.isChecked());
        wifiOnly.performClick();
        assertTrue(wifiOnly.isChecked() && !cellular.isChecked());
        // Going back to Wi-Fi only withdraws the cellular permission.
        assertTrue("Wi-Fi only again", !ConnectivityStatusManager.getInstance().isMobileDataAllowed(root));
    }

    @Test
    public void developerOptionsSwitchThePlayerEnvironment() {
        tapDrawer("SETTINGS");
        View page = settingsTab("Developer Options");
        RecyclerView list = page.findViewById(R.id.settings_developer_options_recycler_view);
        View row = withText(list, root.getString(R.string.developer_option_cloudpath)).get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Clicking the cloudpath row opens its environment radio buttons, which are found inside
        // the list after the settle.
        row.performClick();
        OlderApp.settle(300);
        View staging = list.findViewById(R.id.setting_developer_radio_staging);
        // Staging switches the player configuration's app key at once, with no settle needed.
        staging.performClick();
        assertEquals("the staging configuration's player key", "standin-app-staging",
                VideoPlayerConfigurationManager.getInstance().getAppKey());
        OlderApp.screenshot(root, "older-09-settings-developer");
        // Production puts the production key back.
        list.findViewById(R.id.setting_developer_radio_production).performClick();
        assertEquals("standin-app", VideoPlayerConfigurationManager.getInstance().getAppKey());
    }
}
