package com.cylara.commonui.components.base.adapter;

import androidx.databinding.ViewDataBinding;

/**
 * An ItemTypeAdapter under the names the list bindings call it by: which items it takes, and how
 * an item is bound.
 */
public interface AdapterDelegate<B extends ViewDataBinding, T> extends ItemTypeAdapter<B, T> {
    boolean canHandle(T item, int position);

    void bind(B binding, T item, ItemListener<T> listener);

    @Override
    default boolean matches(T item) {
        return canHandle(item, -1);
    }

    @Override
    default boolean matches(T item, int position) {
        return canHandle(item, position);
    }

    @Override
    default void bindItem(B binding, T item, ItemListener<T> listener, int position) {
        bind(binding, item, listener);
    }
}
