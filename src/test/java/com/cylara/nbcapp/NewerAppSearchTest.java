package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.app.feature.vodplayer.common.model.VodEpisodeInput;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.commonui.R;
import com.cylara.commonui.adapter.BindingViewHolder;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.search.adapter.SearchAdapter;
import com.cylara.commonui.components.ui.search.view.SearchFragment;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.logic.model.AlgoliaHit;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The Search tab: featured shows before typing, hits of the stand-in search service after the pause, none → the empty view and its Search Again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppSearchTest {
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
    public void searchShowsHitsThatOpenTheirShowOrVideoAndTheEmptyViewForNone() throws Exception {
        MainActivity main = openSearchTab();

        // before typing: the page service's featured shows
        RecyclerView featured = main.findViewById(R.id.default_recycler_view);
        // texts counts only child views, so this waits until eight featured rows have views, not
        // just until the data has arrived.
        NewerApp.idleUntil(() -> texts(main, featured, R.id.show_title).size() == 8);
        assertTrue(texts(main, featured, R.id.show_title).contains("Harbor Lights"));
        NewerApp.screenshotSettled(main, "search-1-default");

        // a show's word: the show, then its episodes and clip; the show hit opens its page
        RecyclerView results = main.findViewById(R.id.results_recycler_view);
        type(main, "orbit");
        // Both the row count and the count label must read 4, since the hits come in after the
        // search's pause rather than straight after typing.
        NewerApp.idleUntil(() -> texts(main, results, R.id.result_title).size() == 4
                && "4".equals(((TextView) main.findViewById(R.id.result_count)).getText().toString()));
        assertEquals(List.of("Night Orbit", "Launch", "Drift", "Building the Station"), texts(main, results, R.id.result_title));
        assertEquals("4", ((TextView) main.findViewById(R.id.result_count)).getText().toString());
        assertTrue(server.hits.stream().anyMatch(hit -> hit.contains("/newer/search/search") && hit.contains("query=orbit")));
        NewerApp.screenshotSettled(main, "search-2-hits");
        // an episode's row bound after a clip's row was made still gets its episode's video; a clip's row its clip videos
        SearchViewModel viewModel = new ViewModelProvider(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame))
                .get(SearchViewModel.class);
        List<String> boundVideos = new ArrayList<>();
        // A separate adapter whose two video hooks record the title of the hit's video instead of
        // binding views, so the test can see which hit each row was given.
        SearchAdapter adapter = new SearchAdapter(viewModel) {
            @Override
            protected void bindEpisodeVideo(BindingViewHolder holder, AlgoliaHit hit) {
                boundVideos.add(hit.getVideoNulLSafe().getTitle());
            }

            @Override
            protected void bindClipVideos(BindingViewHolder holder, AlgoliaHit hit) {
                boundVideos.add(hit.getVideoNulLSafe().getTitle());
            }
        };
        adapter.setHits(viewModel.getHits());
        // View type 4 makes the episode row and 3 the clip row; the clip holder is created before
        // the episode holder is bound, which is the order the comment above checks.
        BindingViewHolder episodeRow = adapter.createHolder(results, 4);
        BindingViewHolder clipRow = adapter.createHolder(results, 3);
        // With hits Night Orbit, Launch, Drift, Building the Station, position 1 gives Launch to
        // the episode row and position 3 gives Building the Station to the clip row.
        adapter.bindHolder(episodeRow, 1);
        adapter.bindHolder(clipRow, 3);
        assertEquals(List.of("Launch", "Building the Station"), boundVideos);
        // a refresh of the same hits asks every row to bind again
        List<String> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed.add(start + "+" + count);
            }
        });
        // With needsRefresh set, passing the same hits again is expected to send a single range
        // change covering all four rows, recorded as "0+4" (start 0, count 4).
        adapter.needsRefresh = true;
        adapter.setHits(viewModel.getHits());
        assertEquals(List.of("0+4"), changed);
        row(main, results, "Night Orbit").performClick();
        ShowDetailsActivity show = NewerApp.startedActivity(main, ShowDetailsActivity.class);
        assertEquals("night-orbit", show.getIntent().getStringExtra("urlAlias"));

        // a clip's word: the clip hit opens the VOD player with its video
        type(main, "lighthouse");
        NewerApp.idleUntil(() -> texts(main, results, R.id.result_title).equals(List.of("Inside the Lighthouse")));
        row(main, results, "Inside the Lighthouse").performClick();
        // Runs the click's posted work so the started intent is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        assertEquals(VodPlayerMobileFeatureActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player's input extra must equal an episode input built from the clip's id.
        assertEquals(new VodEpisodeInput("hl-c01"), toPlayer.getParcelableExtra("com.cylara.app.feature.vodplayer.mobile.extra.INPUT"));

        // no hits: the empty view
        View empty = main.findViewById(R.id.empty_view);
        type(main, "zzzz");
        // (the removed rows leave as their animation ends)
        NewerApp.idleUntil(() -> empty.getVisibility() == View.VISIBLE && texts(main, results, R.id.result_title).isEmpty());
        assertEquals(0, results.getAdapter().getItemCount());
        NewerApp.screenshotSettled(main, "search-3-empty");

        // its Search Again: the featured shows again, the query empty; the next search is tracked as a search again
        main.findViewById(R.id.search_again).performClick();
        // Search Again hides the empty view and brings back all eight featured rows.
        NewerApp.idleUntil(() -> empty.getVisibility() == View.GONE && texts(main, featured, R.id.show_title).size() == 8);
        assertEquals("", ((EditText) main.findViewById(R.id.search_edit_text)).getText().toString());
        NewerApp.screenshotSettled(main, "search-4-again");
        type(main, "orbit");
        NewerApp.idleUntil(() -> texts(main, results, R.id.result_title).size() == 4);
        // The search after Search Again is logged under the SearchAnalyticsImpl tag with the query
        // as category and Search Again as action.
        assertTrue(ShadowLog.getLogsForTag("SearchAnalyticsImpl").stream()
                .anyMatch(log -> log.msg.contains("category: orbit, action: Search Again")));
    }

    /**
     * Reaches the main screen, switches the bottom bar to Search, and runs the looper so the
     * fragment swap commits. It then asserts that the content frame holds a SearchFragment, and
     * the failure message names whatever fragment is there instead.
     */
    public static MainActivity openSearchTab() {
        MainActivity main = NewerApp.launchToMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.search);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(String.valueOf(shown), shown instanceof SearchFragment);
        return main;
    }

    /**
     * Focuses the search field and replaces its whole text; results appear only after the pause,
     * so callers wait with idleUntil.
     */
    public static void type(MainActivity main, String text) {
        EditText field = main.findViewById(R.id.search_edit_text);
        field.requestFocus();
        field.setText(text);
    }

    /** Lays the screen out, so that the lists hold a view for each row they show. */
    private static void layOut(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        // Exact specs at the display's pixel size force the decor view to the full screen before
        // layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Returns the text under textId for each child row, in child order, after laying the screen
     * out. A list that is not visible counts as showing nothing and gives an empty list.
     */
    static List<String> texts(MainActivity main, RecyclerView list, int textId) {
        layOut(main);
        List<String> texts = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return texts;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Finds the laid-out child whose result title equals the given title. If no child matches, it
     * fails the test with an AssertionError that names the missing title.
     */
    static View row(MainActivity main, RecyclerView list, String title) {
        layOut(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.result_title);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
