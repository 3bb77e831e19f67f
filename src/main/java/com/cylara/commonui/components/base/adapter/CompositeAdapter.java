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
    private boolean menuEnabled;
    private ItemListener<T> menuListener;

    @SuppressWarnings("unchecked")
    public void addItemTypeAdapter(ItemTypeAdapter<? extends ViewDataBinding, ? extends T> typeAdapter) {
        typeAdapters.add((ItemTypeAdapter<ViewDataBinding, T>) typeAdapter);
    }

    public void setListener(ItemListener<T> listener) {
        this.listener = listener;
    }

    protected ItemListener<T> getListener() {
        return listener;
    }

    /** Items get a menu (long press), reported to the menu listener. */
    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    /** Hears the items long-pressed for their menu, and the position of each item shown. */
    public void setMenuListener(ItemListener<T> menuListener) {
        this.menuListener = menuListener;
    }

    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes a list handed over whole as it grows: the items past those shown are added; a list that
     * does not start with the items shown replaces them.
     */
    public void addItems(List<? extends T> list) {
        int start = items.size();
        if (list.size() < start || !list.subList(0, start).equals(items)) {
            setItems(list);
            return;
        }
        items.addAll(list.subList(start, list.size()));
        notifyItemRangeInserted(start, list.size() - start);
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
        int layoutId = typeAdapters.get(viewType).getLayoutId();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        if (binding == null) {
            // a layout without data binding (a custom view): its type adapter binds the view itself
            return new BindingHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T item = items.get(position);
        if (holder.binding == null) {
            typeAdapters.get(holder.getItemViewType()).bindView(holder.itemView, item, listener, position);
        } else {
            typeAdapters.get(holder.getItemViewType()).bindItem(holder.binding, item, listener, position);
            holder.binding.executePendingBindings();
        }
        if (menuEnabled && menuListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                menuListener.onItemClicked(item);
                return true;
            });
            menuListener.onItemShown(position);
        }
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

        BindingHolder(android.view.View view) {
            super(view);
            this.binding = null;
        }
    }
}
