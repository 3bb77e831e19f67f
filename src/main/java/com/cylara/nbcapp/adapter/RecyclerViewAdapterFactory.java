/*
 * Builds one composite adapter for a page's component list. It registers one type adapter per
 * section kind, each fed from the view model, and then hands it the items.
 */
package com.cylara.nbcapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.app.feature.marketing.mobile.MarketingModuleSectionTypeAdapter;
import com.cylara.app.feature.premium.mobile.ui.PremiumShelfSectionTypeAdapter;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.adapter.BffMessageSectionTypeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.adapter.BffSectionShelfAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.BffComponent;

import java.util.List;

/**
 * The adapter of a BFF page's sections, each in its layout: shelves (and on-air-now shelves),
 * message sections, marketing modules and premium shelves.
 */
public class RecyclerViewAdapterFactory {
    public <V extends BffViewModel> RecyclerView.Adapter createAdapter(RecyclerView recyclerView, int resourceId,
            List<BffComponent> componentList, V viewModel, VilynxCoordinator vilynxCoordinator) {
        // The shelf adapter takes the whole view model, the marketing and premium adapters take
        // only what getMarketingEvents and getPremiumEvents return, and the message adapter needs
        // nothing.
        CompositeAdapter<BffComponent> adapter = new CompositeAdapter<>();
        adapter.addItemTypeAdapter(new BffSectionShelfAdapter(viewModel));
        adapter.addItemTypeAdapter(new BffMessageSectionTypeAdapter());
        adapter.addItemTypeAdapter(new MarketingModuleSectionTypeAdapter(viewModel.getMarketingEvents()));
        adapter.addItemTypeAdapter(new PremiumShelfSectionTypeAdapter(viewModel.getPremiumEvents()));
        // Items go in last, after all four type adapters are registered.
        adapter.setItems(componentList);
        return adapter;
    }
}
