/*
 * Connects a search result RecyclerView to a SearchAdapter and feeds it each new hit list. The
 * first call, when the view has no adapter yet, does the setup and installs the click handler on
 * the view model. Later calls reuse the adapter already set on the view.
 */
package com.cylara.commonui.components.ui.search.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.widgets.PagingScrollListener;
import com.cylara.logic.model.AlgoliaHit;

import java.util.List;

public class SearchAdapterBinder {

    public static void bind(final RecyclerView recyclerView,
                            final List<AlgoliaHit> hits,
                            final int filterType,
                            final SearchViewModel viewModel,
                            final PagingScrollListener pagingScrollListener,
                            final String query) {

        final SearchAdapter adapter;
        // The setup runs once per RecyclerView, so the scroll listener and layout manager are
        // never added twice.
        if (recyclerView.getAdapter() == null) {
            viewModel.setClickHandler(new SearchClickHandler(viewModel));

            adapter = new SearchAdapter(viewModel);
            final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The paging listener is given the same single-column grid manager the list uses,
            // since it reads scroll position from it.
            pagingScrollListener.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(pagingScrollListener);
        } else {
            adapter = (SearchAdapter) recyclerView.getAdapter();
        }

        // A null list leaves rows, filter and query unchanged. The filter type is set before the
        // hits arrive.
        if (hits != null) {
            adapter.setFilterType(filterType);
            adapter.setHits(hits);
            adapter.setQuery(query);
        }
        // Runs even when hits is null, so the view model always holds the adapter now on the view.
        viewModel.setAdapter(adapter);
    }
}
