package com.cylara.commonui.components.base.adapter;

import androidx.annotation.NonNull;

/**
 * The CompositeAdapter under the name the list bindings use: delegates are its item type adapters.
 * With selection on, a tap selects the item (its view is shown selected) and is reported to the
 * listener with the item's position.
 */
public class BindingAdapter<T> extends CompositeAdapter<T> {
    private boolean selectionEnabled;
    private T selectedItem;

    public void addDelegate(ItemTypeAdapter<? extends androidx.databinding.ViewDataBinding, ? extends T> delegate) {
        addItemTypeAdapter(delegate);
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void setSelectedItem(T item) {
        selectedItem = item;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (selectionEnabled) {
            T item = getItems().get(position);
            holder.itemView.setSelected(item != null && item.equals(selectedItem));
            holder.itemView.setOnClickListener(v -> {
                int clicked = holder.getAdapterPosition();
                setSelectedItem(item);
                notifyDataSetChanged();
                getListener().onItemClicked(item, clicked);
            });
        }
    }
}
