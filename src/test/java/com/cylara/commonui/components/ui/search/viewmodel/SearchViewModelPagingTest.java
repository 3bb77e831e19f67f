package com.cylara.commonui.components.ui.search.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.search.view.SearchFragment;
import com.cylara.logic.model.AlgoliaHit;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;
import com.cylara.nbcapp.NewerAppSearchTest;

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

/**
 * The search's pages: the first page replaces the hits, the next one the list asks for (its one-based
 * page, shifted to the service's zero-based one) is appended; the count is the service's number of hits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchViewModelPagingTest {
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
    public void theNextPageIsAppendedAndANewQueryStartsAgainAtTheFirst() {
        MainActivity main = NewerAppSearchTest.openSearchTab();
        SearchFragment fragment = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        SearchViewModel viewModel = new ViewModelProvider(fragment).get(SearchViewModel.class);
        viewModel.pageSize = 2;

        // "the": a show, a movie, then five videos (seven hits, four pages of two)
        NewerAppSearchTest.type(main, "the");
        NewerApp.idleUntil(() -> viewModel.getHits().size() == 2);
        assertEquals(List.of("The Verdict", "The Long Crossing"), titles(viewModel));
        assertEquals("7", viewModel.getResultCountText());

        viewModel.scrollListener.onLoadMore(2, 2, null);
        NewerApp.idleUntil(() -> viewModel.getHits().size() == 4);
        assertEquals(List.of("The Verdict", "The Long Crossing", "Inside the Lighthouse", "Meet the Keepers"), titles(viewModel));
        assertTrue(server.hits.stream().anyMatch(hit -> hit.contains("query=the&page=1&hitsPerPage=2")));

        // a new query: its first page replaces the hits
        NewerAppSearchTest.type(main, "orbit");
        NewerApp.idleUntil(() -> titles(viewModel).equals(List.of("Night Orbit", "Launch")));
        assertEquals("4", viewModel.getResultCountText());
    }

    private static List<String> titles(SearchViewModel viewModel) {
        List<String> titles = new ArrayList<>();
        for (AlgoliaHit hit : viewModel.getHits()) {
            titles.add(hit.getVideo() != null ? hit.getVideo().getTitle()
                    : hit.getMovie() != null ? hit.getMovie().getTitle() : hit.getSeriesNullSafe().getTitle());
        }
        return titles;
    }
}
