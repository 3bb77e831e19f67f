/*
 * Supplies a list of BFF components to a vertical RecyclerView. On the first call it obtains a
 * CompositeAdapter from the application object, which must implement AdapterProvider, and installs
 * it with a vertical linear layout. Later calls only replace the items of the adapter already
 * attached.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.adapter.AdapterProvider;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.data.model.api.bff.BffComponent;

import java.util.List;

public class BffSectionsBindingAdapter {
    public static <V extends BffViewModel> void setItems(RecyclerView recyclerView, List<BffComponent> items, V bffViewModel) {
        // A null list is ignored, leaving any current adapter contents unchanged.
        if (items == null) {
            return;
        }
        CompositeAdapter<BffComponent> adapter = (CompositeAdapter<BffComponent>) recyclerView.getAdapter();
        if (adapter == null) {
            // The adapter is supplied by the application when it provides one
            Context context = recyclerView.getContext().getApplicationContext();
            // If the application does not implement AdapterProvider, no adapter is installed and
            // these items are not shown; the next call tries again because the adapter is still
            // null.
            if (context instanceof AdapterProvider) {
                AdapterProvider adapterProvider = (AdapterProvider) context;
                CompositeAdapter<BffComponent> compositeAdapter = (CompositeAdapter<BffComponent>) adapterProvider.getAdapter(recyclerView, -1, items, bffViewModel, bffViewModel.getVilynxCoordinator());
                recyclerView.setAdapter(compositeAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            }
        } else {
            adapter.setItems(items);
        }
    }
}
