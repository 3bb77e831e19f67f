/*
 * Finds a movie through search and checks that it opens as a movie page. The test types "crossing"
 * and waits until the results list shows exactly "The Long Crossing". It then taps that row and
 * takes the ShowDetailsActivity the tap started. It checks the url alias handed in the intent,
 * waits for the page's title to load, and checks the view model's movie flag.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** A movie of the catalogue, found by search: its hit opens the page the app names for url aliases, shown as a movie's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppMovieDetailsTest {
    /**
     * Started before each test and stopped after it.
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
    public void aMovieHitOpensTheMoviePage() {
        MainActivity main = NewerAppSearchTest.openSearchTab();
        RecyclerView results = main.findViewById(R.id.results_recycler_view);
        NewerAppSearchTest.type(main, "crossing");
        // Exact list equality, so a result list with extra titles keeps the wait going.
        NewerApp.idleUntil(() -> NewerAppSearchTest.texts(main, results, R.id.result_title).equals(List.of("The Long Crossing")));
        NewerAppSearchTest.row(main, results, "The Long Crossing").performClick();

        ShowDetailsActivity movie = NewerApp.startedActivity(main, ShowDetailsActivity.class);
        // The hit hands over its alias as the "urlAlias" extra, not the title.
        assertEquals("the-long-crossing", movie.getIntent().getStringExtra("urlAlias"));
        TextView title = movie.findViewById(R.id.title_text);
        // The title is filled in asynchronously after the page loads, so it is polled rather than
        // read once.
        NewerApp.idleUntil(() -> "The Long Crossing".equals(title.getText().toString()));
        // The movie flag is what sets this page apart from a show's page.
        assertTrue(movie.getViewModel().getMovieFlag().get());
        NewerApp.screenshotSettled(movie, "movie-details");
    }
}
