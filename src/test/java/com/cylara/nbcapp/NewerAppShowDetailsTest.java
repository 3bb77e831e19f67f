/*
 * Robolectric tests drive the show page from the app's launch. openFromHome opens the main screen,
 * waits for the home list to fill, taps the named series tile and waits until the opened
 * ShowDetailsActivity shows that title and at least one shelf. Each test gets a fresh server from
 * start and stops it in stop, then reads back what the app did through the server's recorded hits
 * and state map, and through Robolectric's log for the BaseRouterImpl tag. find and openFromHome
 * are static and package-visible, next to the private view, tap and snackbar helpers.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** A show's page, opened from a series tile of the home page: its header, favourite and shelves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppShowDetailsTest {
    /**
     * Replaced before each test and stopped after it; hits holds the request paths with their
     * queries, and state holds what the server stored.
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
    public void seriesTileOpensTheShowPageWithItsHeaderAndShelves() {
        ShowDetailsActivity show = openFromHome("Harbor Lights");
        NewerApp.screenshotSettled(show, "show-1-details");
        assertEquals("Harbor Lights", this.<TextView>view(show, R.id.title_text).getText().toString());
        assertEquals("Drama \u00b7 USA Network", this.<TextView>view(show, R.id.description_text).getText().toString());
        assertEquals("Pilot", this.<TextView>view(show, R.id.smart_tile_title).getText().toString());
        RecyclerView sections = view(show, R.id.recycler_view);
        // Only child 0, the first shelf, is searched, so these two titles belong to Episodes and
        // not to Clips.
        assertEquals(List.of("Pilot", "Low Tide"), NewerAppHomeTest.texts(sections.getChildAt(0), R.id.video_title));
        // Scrolling lays out the second section, so section titles include "Clips" and
        // getChildAt(1) exists for the next assertion.
        sections.scrollToPosition(1);
        NewerApp.screenshot(show, "show-1-details-clips");
        assertEquals(List.of("Episodes", "Clips"), NewerAppHomeTest.texts(sections, R.id.section_title));
        assertEquals(List.of("Inside the Lighthouse", "Meet the Keepers"),
                NewerAppHomeTest.texts(sections.getChildAt(1), R.id.video_title));

        // a video tile and the smart tile go to the router's open-video call with their guid
        ((View) find(sections, R.id.video_title, "Meet the Keepers").getParent()).performClick();
        show.findViewById(R.id.smart_tile).performClick();
        // The clicks are handled asynchronously, so the test waits for two openVideo log lines;
        // entries keep the click order, with the clip (hl-c02) first and the smart tile (hl-101)
        // second.
        NewerApp.idleUntil(() -> openedVideos().size() == 2);
        assertTrue(openedVideos().get(0).contains("mpxGuid: hl-c02"));
        assertTrue(openedVideos().get(1).contains("mpxGuid: hl-101"));
    }

    /**
     * Collects, in logged order, the messages of ShadowLog's BaseRouterImpl tag that start with
     * "[openVideo]", one per open-video call.
     */
    private static List<String> openedVideos() {
        List<String> opened = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("BaseRouterImpl")) {
            if (item.msg.startsWith("[openVideo]")) {
                opened.add(item.msg);
            }
        }
        return opened;
    }

    @Test
    public void favouriteButtonAddsTheShowAndATapMoreRemovesIt() {
        ShowDetailsActivity show = openFromHome("Harbor Lights");
        TextView favorite = view(show, R.id.favorite_button);
        assertEquals("+ FAVORITE", favorite.getText().toString());

        favorite.performClick();
        // Waits until the server has stored the add, mapping harbor-lights to fav-harbor-lights in
        // its favorites map.
        NewerApp.idleUntil(() -> "fav-harbor-lights".equals(favorites().get("harbor-lights")));
        assertEquals("\u2713 FAVORITED", favorite.getText().toString());
        NewerApp.screenshotSettled(show, "show-2-favorited");
        assertEquals("Harbor Lights was added to your favorites", snackbarText(show));

        // the second tap sends the page's undo link: the favourite is removed again
        // (the view model drops taps until the first request's answer is in: tapped until one is taken)
        NewerApp.idleUntil(() -> server.hits.contains("/newer/bff/favorites/fav-harbor-lights") || tap(favorite));
        NewerApp.idleUntil(() -> favorites().isEmpty());
        assertEquals("+ FAVORITE", favorite.getText().toString());
        assertTrue(server.hits.contains("/newer/bff/favorites/fav-harbor-lights"));
        NewerApp.letSnackbarsRunOut();
    }

    @Test
    public void unknownShowAliasLeavesThePageEmptyAndAsksAgainOnResume() {
        // The page is built straight from an intent whose urlAlias names no show the server knows,
        // without going through home.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ShowDetailsActivity.class).putExtra("urlAlias", "no-such-show");
        NewerApp.launchToMain();
        org.robolectric.android.controller.ActivityController<ShowDetailsActivity> controller =
                org.robolectric.Robolectric.buildActivity(ShowDetailsActivity.class, intent).setup();
        // the page service's answer (not found) is in once the page's load has ended
        NewerApp.idleUntil(() -> pageRequests() >= 1
                && Boolean.FALSE.equals(controller.get().getViewModel().getLoading().getValue()));
        NewerApp.screenshotSettled(controller.get(), "show-3-unknown");
        assertEquals("", this.<TextView>view(controller.get(), R.id.title_text).getText().toString());
        // With no page data the list never gets an adapter, so null is the empty state.
        assertNull(this.<RecyclerView>view(controller.get(), R.id.recycler_view).getAdapter());
        // Counting before the pause lets the wait below demand a strictly larger count, which only
        // a new load on resume can produce.
        long asked = pageRequests();
        controller.pause().resume();
        NewerApp.idleUntil(() -> pageRequests() > asked);
    }

    /**
     * Returning false lets a click be or-ed into an idleUntil condition without ending the wait by
     * itself.
     */
    private static boolean tap(View view) {
        view.performClick();
        return false;
    }

    /**
     * The prefix match counts the first load and every later one for the unknown alias.
     */
    private long pageRequests() {
        return server.hits.stream().filter(h -> h.startsWith("/newer/bff/page?name=no-such-show")).count();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> favorites() {
        // The state map is untyped, so favourites come back through an unchecked cast; with no
        // entry yet, an empty immutable map is returned.
        Object favorites = server.state.get("favorites");
        return favorites == null ? Map.of() : (Map<String, String>) favorites;
    }

    /** From the app's start: the home page, then a tap on the show's tile in its shelf, then the page it opens. */
    static ShowDetailsActivity openFromHome(String title) {
        MainActivity main = NewerApp.launchToMain();
        RecyclerView sections = main.findViewById(R.id.content_container);
        // find only walks laid-out views, so it waits until the home list has an adapter with
        // items.
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        // A missing title makes find return null, and the getParent call that follows then fails
        // the test with a NullPointerException.
        View tile = find(sections, R.id.series_title, title);
        ((View) tile.getParent()).performClick();
        ShowDetailsActivity show = NewerApp.startedActivity(main, ShowDetailsActivity.class);
        // The page counts as open once its header shows the title and its list has at least one
        // child.
        NewerApp.idleUntil(() -> title.contentEquals(((TextView) show.findViewById(R.id.title_text)).getText())
                && ((RecyclerView) show.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return show;
    }

    /** The text view with the id and text under the view. */
    static View find(View root, int id, String text) {
        // Depth-first and pre-order, returning the first match in child order, or null if none.
        // contentEquals compares character content, so styled text still matches a plain String.
        if (root.getId() == id && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String snackbarText(ShowDetailsActivity show) {
        // Uses the Material library's snackbar text id; returns null when no snackbar is in the
        // activity's views.
        TextView text = show.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(android.app.Activity activity, int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException where the
        // caller uses it.
        return (V) activity.findViewById(id);
    }
}
