package com.cylara.commonui.components.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of several kinds: each item is shown by the first ItemTypeAdapter that matches
 * it, in the layout that adapter names, bound through data binding.
 */
public class CompositeAdapter<T> extends RecyclerView.Adapter<CompositeAdapter.BindingHolder> {
    private final List<ItemTypeAdapter<ViewDataBinding, T>> typeAdapters = new ArrayList<>();
    private final List<T> items = new ArrayList<>();
    private ItemListener<T> listener = new ItemListener<>();

    @SuppressWarnings("unchecked")
    public void addItemTypeAdapter(ItemTypeAdapter<? extends ViewDataBinding, ? extends T> typeAdapter) {
        typeAdapters.add((ItemTypeAdapter<ViewDataBinding, T>) typeAdapter);
    }

    public void setListener(ItemListener<T> listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<? extends T> moreItems) {
        int start = items.size();
        items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        for (int i = 0; i < typeAdapters.size(); i++) {
            if (typeAdapters.get(i).matches(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("no item type adapter for " + item);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position) == null ? RecyclerView.NO_ID : items.get(position).hashCode();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                typeAdapters.get(viewType).getLayoutId(), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        typeAdapters.get(holder.getItemViewType()).bindItem(holder.binding, items.get(position), listener, position);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holds an item view's binding. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
