package com.cylara.commonui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.BffComponent;

import java.util.List;

/**
 * Implemented by the application: makes the adapter of a BFF page's sections.
 */
public interface AdapterProvider {
    <V extends BffViewModel> RecyclerView.Adapter getAdapter(RecyclerView recyclerView, int resourceId,
            List<BffComponent> componentList, V viewModel, VilynxCoordinator vilynxCoordinator);
}
