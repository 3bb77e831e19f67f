/*
 * Shows a grid of default collection items for the search screen, all in one layout. Each row gets
 * the item, its position and the view model's click handler. A focus listener on each row forwards
 * focus changes and records them in the binding. When a coordinator is present and titles are
 * enabled, the coordinator's per-item object is bound for display on hover. setItems replaces the
 * whole list and redraws every row.
 */
package com.cylara.commonui.components.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;
import com.cylara.commonui.adapter.BindingViewHolder;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.vilynx.sdk.model.c;

import java.util.ArrayList;
import java.util.List;

public class SearchDefaultCollectionAdapter extends RecyclerView.Adapter {

    private List<BffCollectionItem> items = new ArrayList<>();
    private SearchViewModel viewModel;

    private final View.OnFocusChangeListener focusListener;
    private final VilynxCoordinator coordinator;
    private final Boolean showTitle;
    private final Boolean isPremium;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BindingViewHolder binderHolder = (BindingViewHolder) holder;
        bindHolder(binderHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final BindingViewHolder holder = createHolder(parent, viewType);
        return holder;
    }

    public SearchDefaultCollectionAdapter(final SearchViewModel viewModel, final View.OnFocusChangeListener focusListener, final Boolean isPremium, final VilynxCoordinator coordinator, final Boolean showTitle) {
        this.viewModel = viewModel;
        this.focusListener = focusListener;
        // A null premium flag is stored as false.
        this.isPremium = isPremium != null ? isPremium : false;
        this.coordinator = coordinator;
        this.showTitle = showTitle;
    }

    public BindingViewHolder createHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_default_collection_item, parent, false);
        BindingViewHolder holder = new BindingViewHolder(itemView);
        return holder;
    }


    public void bindHolder(final BindingViewHolder holder, final int position) {

        // With an empty list nothing but the pending-binding flush happens.
        if(items.size() > 0) {
            final BffCollectionItem item = items.get(position);

            holder.getBinding().setVariable(BR.position, position);
            holder.getBinding().setVariable(BR.item, item);
            holder.getBinding().setVariable(BR.clickHandler, viewModel.getClickHandler());
            // A new listener is set on every bind and replaces the one left by the row's previous
            // item. It calls the outer listener when one was given, then stores the focus state so
            // the layout can react to it.
            holder.getItemView().findViewById(R.id.show_item_container).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(focusListener != null) {
                        focusListener.onFocusChange(v, hasFocus);
                    }
                    holder.getBinding().setVariable(BR.hasFocus, hasFocus);
                }
            });

            // The coordinator is asked for an item only when it exists and titles are enabled.
            // showVilynx is true only when such an item is also returned.
            boolean showOnHover = coordinator != null && showTitle;
            c vilynxItem = showOnHover ? coordinator.getVilynxItem(item) : null;
            if (vilynxItem != null) {
                holder.getBinding().setVariable(BR.vilynxItem, vilynxItem);
            }
            holder.getBinding().setVariable(BR.showVilynx, showOnHover && vilynxItem != null ? true : false);
            holder.getBinding().setVariable(BR.vilynxCoordinator, coordinator);
        }

        holder.getBinding().executePendingBindings();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes to it show up
     * in the adapter.
     */
    public void setItems(final List<BffCollectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
