package com.cylara.commonui.components.base.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ItemTypeAdapter whose items page by snapping: it takes the items it accepts and attaches its
 * snap helper to the list.
 */
public interface ItemTypeAdapter2<B extends ViewDataBinding, T> extends ItemTypeAdapter<B, T> {
    boolean accepts(T item);

    void attachSnapHelper(RecyclerView recyclerView);

    @Override
    default boolean matches(T item) {
        return accepts(item);
    }
}
