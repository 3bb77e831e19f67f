/*
 * Drives the home page's favourites dialog end to end under Robolectric, against a StandInServer
 * started fresh for each test. Setup puts a map holding one favourite into the server's state, and
 * the test reads that same map back, so an add or a remove through the dialog shows up as a key
 * appearing in it or vanishing from it. The test opens the dialog twice, once for a show not in
 * the map and once for the seeded one. openDialog taps the show's tile and waits for the dialog,
 * and dialog finds the dialog fragment under the home fragment by its tag.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.ui.favorites.view.FavoritesActionDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The favourites dialog a series tile of the home page opens: it adds the show to the user's favourites or removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppFavoritesTest {
    private StandInServer server;
    /**
     * Keyed by show slug, with the favourite's id as the value, as the seeded entry shows; a
     * ConcurrentHashMap, because the test thread reads it while the server may be changing it.
     */
    private final Map<String, String> favorites = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        // the user's favourites on the service: one show already
        favorites.put("night-orbit", "fav-night-orbit");
        // Stored before anything launches, so the home page loads with Night Orbit already a
        // favourite.
        server.state.put("favorites", favorites);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void seriesTileOpensTheFavouritesDialogThatAddsOrRemovesTheShow() {
        MainActivity main = NewerApp.launchToMain();
        RecyclerView sections = main.findViewById(R.id.content_container);
        // Waits until the adapter is set and more than one section is laid out, so the tiles
        // openDialog searches by title are in the view tree.
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getChildCount() > 1);

        FavoritesActionDialog dialog = openDialog(main, sections, "Harbor Lights");
        // The decor view is the dialog window's root, so the id lookups and the screenshot cover
        // the whole dialog.
        View window = dialog.getDialog().getWindow().getDecorView();
        NewerApp.screenshot(window, main, "favorites-1-add");
        assertEquals("Harbor Lights", NewerAppHomeTest.texts(window, R.id.show_title).get(0));
        // Harbor Lights is not in the map, so this button is the add action.
        window.findViewById(R.id.action_button).performClick();
        // getDialog() returns null once the fragment has been dismissed and removed, so either
        // state counts as closed.
        NewerApp.idleUntil(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        // The new entry follows the seeded pattern: slug harbor-lights maps to id
        // fav-harbor-lights.
        assertEquals("fav-harbor-lights", favorites.get("harbor-lights"));
        TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Harbor Lights was added to your favorites", snackbar.getText().toString());

        // a show that is a favourite already: the dialog offers to remove it
        FavoritesActionDialog second = openDialog(main, sections, "Night Orbit");
        View secondWindow = second.getDialog().getWindow().getDecorView();
        NewerApp.screenshot(secondWindow, main, "favorites-2-remove");
        TextView action = secondWindow.findViewById(R.id.action_button);
        assertEquals("Remove from Favorites", action.getText().toString());
        action.performClick();
        // Waits on the map rather than on the dialog, so the removal request has been handled
        // before the hits are checked.
        NewerApp.idleUntil(() -> !favorites.containsKey("night-orbit"));
        // The delete is addressed by the favourite's id, fav-night-orbit, not by the show's slug.
        assertTrue(server.hits.contains("/newer/bff/favorites/fav-night-orbit"));
        NewerApp.idleUntil(() -> second.getDialog() == null || !second.getDialog().isShowing());
        assertFalse(favorites.containsKey("night-orbit"));
        NewerApp.letSnackbarsRunOut();
    }

    /** A tap on the show's tile in its home shelf (it also opens the show's page); the dialog it shows on the home tab. */
    private static FavoritesActionDialog openDialog(MainActivity main, RecyclerView sections, String title) {
        // Finds the series title view whose text equals the title; its parent is the tile that
        // takes the click.
        View tile = NewerAppShowDetailsTest.find(sections, R.id.series_title, title);
        ((View) tile.getParent()).performClick();
        // dialog(main) returns null until the fragment has been added, so each condition is
        // checked before the next call depends on it.
        NewerApp.idleUntil(() -> dialog(main) != null && dialog(main).getDialog() != null
                && dialog(main).getDialog().isShowing());
        // its bindings run on the next frames
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return dialog(main);
    }

    private static FavoritesActionDialog dialog(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Returns null while no fragment with this tag is attached to the home fragment's child
        // manager.
        return (FavoritesActionDialog) home.getChildFragmentManager().findFragmentByTag("favorites dialog key");
    }
}
