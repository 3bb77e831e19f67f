/*
 * Robolectric tests of the Shows tab, each against a fresh server whose recorded hits show the
 * requests the app made. openShowsTab opens the main screen, selects the shows item of the bottom
 * navigation and checks that a ShowsFragment fills contentFrame. titles, brands and chips read the
 * lists' CompositeAdapter items rather than laid-out views, so they see items that are off screen.
 * tap instead clicks a laid-out child of a row by its text and then drains the main looper. The
 * error test stops the server before the load and starts a new one on the same port for the retry.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.allshows.view.ShowsFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.NetworkItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The Shows tab: brand tabs, category chips and the paged grid of shows from the stand-in page service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppShowsTest {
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
    public void showsTabBrowsesByBrandAndCategoryInAPagedGrid() throws Exception {
        MainActivity main = openShowsTab();
        RecyclerView grid = main.findViewById(R.id.sections_list);
        // "All" pages: six shows, then the other two as the grid shows its items
        NewerApp.idleUntil(() -> titles(grid).size() == 8);
        NewerApp.screenshotSettled(main, "shows-1-all");
        assertEquals(List.of("All", "USA Network", "SYFY", "Oxygen", "Peacock"), brands(main.findViewById(R.id.networks_list)));
        assertEquals(List.of("All", "Crime", "Drama", "Reality", "Sci-Fi"), chips(main.findViewById(R.id.categories_list)));
        assertEquals(List.of("Blue Meridian", "Cold Files", "Harbor Lights", "Night Orbit", "Open Kitchen",
                "Second Chances", "The Verdict", "Wide Open"), titles(grid));
        // At least one request asked for the paginated component.
        assertTrue(server.hits.stream().anyMatch(hit -> hit.contains("query=PAGINATED_COMPONENT")));

        // a brand: its categories and shows
        tap(main.findViewById(R.id.networks_list), "USA Network");
        // A brand tap reloads both the chips and the grid; the wait holds until both lists match
        // in order.
        NewerApp.idleUntil(() -> chips(main.findViewById(R.id.categories_list)).equals(List.of("All", "Drama", "Reality"))
                && titles(grid).equals(List.of("Harbor Lights", "Open Kitchen", "Second Chances", "Wide Open")));
        NewerApp.screenshotSettled(main, "shows-2-brand");

        // a category of that brand
        tap(main.findViewById(R.id.categories_list), "Drama");
        NewerApp.idleUntil(() -> titles(grid).equals(List.of("Harbor Lights", "Second Chances")));
        NewerApp.screenshotSettled(main, "shows-3-category");
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetryLoadsThePage() throws Exception {
        MainActivity main = NewerApp.launchToMain();
        // The regex keeps the digits between the last colon and the trailing slash, e.g.
        // "...:41234/" gives 41234; a url without that trailing slash leaves the string whole and
        // parseInt throws.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        // Stopped before the tab is chosen, so the Shows load fails and error_retry appears.
        server.stop();
        select(main, R.id.shows);
        View error = main.findViewById(R.id.error_retry);
        NewerApp.idleUntil(() -> error.isShown());
        NewerApp.screenshotSettled(main, "shows-4-error");

        // The same port is reused so the app's retry, aimed at the old address, reaches the new
        // server.
        server = StandInServer.start(port);
        error.performClick();
        RecyclerView grid = main.findViewById(R.id.sections_list);
        // Waits for all eight titles and for the error view to be hidden again.
        NewerApp.idleUntil(() -> titles(grid).size() == 8 && !error.isShown());
    }


    private static MainActivity openShowsTab() {
        MainActivity main = NewerApp.launchToMain();
        select(main, R.id.shows);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The fragment's string form is the failure message, so a failure names what was shown
        // instead.
        assertTrue(String.valueOf(shown), shown instanceof ShowsFragment);
        return main;
    }

    private static void select(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // Draining the main looper lets the tab's fragment transaction finish before callers look
        // up contentFrame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // A list with no adapter yet yields an empty list, so polls before loading return false
        // instead of throwing.
        if (grid.getAdapter() != null) {
            // Each item is cast to BffCollectionItem; an item of another type throws
            // ClassCastException.
            for (Object item : ((CompositeAdapter<?>) grid.getAdapter()).getItems()) {
                titles.add(((BffCollectionItem) item).getSeriesTile().getTitle());
            }
        }
        return titles;
    }

    private static List<String> brands(RecyclerView row) {
        List<String> brands = new ArrayList<>();
        // There is no null check here, so the row must already have its adapter.
        for (Object item : ((CompositeAdapter<?>) row.getAdapter()).getItems()) {
            brands.add(((NetworkItem) item).getBrandTile().getDisplayTitle());
        }
        return brands;
    }

    @SuppressWarnings("unchecked")
    private static List<String> chips(RecyclerView row) {
        // Copies the items so callers compare a snapshot by list equality; a row without an
        // adapter gives an empty list.
        return row.getAdapter() == null ? List.of() : new ArrayList<>(((CompositeAdapter<String>) row.getAdapter()).getItems());
    }

    /** Taps the row's item that shows the text. */
    private static void tap(RecyclerView row, String text) {
        // Only laid-out children that are themselves TextViews are matched; if none shows the
        // text, an AssertionError is thrown.
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                // Idling runs the work the click posted before returning to the test.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the row");
    }
}
