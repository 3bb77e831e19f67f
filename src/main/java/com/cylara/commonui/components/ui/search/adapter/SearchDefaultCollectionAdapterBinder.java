/*
 * Connects the default collections grid to a SearchDefaultCollectionAdapter. A null list leaves
 * the view as it is. The first call, when the view has no adapter, sets fixed size, a grid whose
 * column count comes from an integer resource, the vertical spacing decoration and the click
 * handler. It also builds the adapter with the premium flag from AppConfig and the show-title
 * setting from SessionManager2. Every call with a list then scrolls to the top and hands the list
 * to the adapter.
 */
package com.cylara.commonui.components.ui.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.allshows.helper.ShowsTilesVerticalSpaceItemDecoration;
import com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.utils.AppConfig;

import java.util.List;

public class SearchDefaultCollectionAdapterBinder {


    public static void bind(final RecyclerView recyclerView,
                               final List<BffCollectionItem> collections,
                               final SearchViewModel viewModel,
                               final View.OnFocusChangeListener onFocusChangeListener,
                               final VilynxCoordinator  coordinator) {


        if (collections == null) {
            return;
        }
        final SearchDefaultCollectionAdapter adapter;
        if (recyclerView.getAdapter() == null) {

            // Read only when the adapter is created, so a later change to this setting does not
            // reach an adapter already in place.
            final boolean showTitle = SessionManager2.isShowTitleEnabled();

            int columnCount = recyclerView.getContext().getResources().getInteger(R.integer.all_shows_grid_columns);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), columnCount));
            recyclerView.addItemDecoration(new ShowsTilesVerticalSpaceItemDecoration());
            viewModel.setClickHandler(new SearchClickHandler(viewModel));

            adapter = new SearchDefaultCollectionAdapter(viewModel, onFocusChangeListener, AppConfig.getInstance().isPremium(), coordinator, showTitle);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (SearchDefaultCollectionAdapter) recyclerView.getAdapter();
        }
        // Scrolls to the first row before the new items are set, so each new list is shown from
        // its start.
        recyclerView.getLayoutManager().scrollToPosition(0);
        adapter.setItems(collections);
    }
}
