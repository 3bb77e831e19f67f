package com.cylara.commonui.components.base.adapter;

import androidx.databinding.ViewDataBinding;

/**
 * Shows one kind of item of a CompositeAdapter: which items it takes, their layout, and how an
 * item is bound.
 */
public interface ItemTypeAdapter<B extends ViewDataBinding, T> {
    boolean matches(T item);

    /** Whether it takes the item at the list position. */
    default boolean matches(T item, int position) {
        return matches(item);
    }

    void bindItem(B binding, T item, ItemListener<T> listener, int position);

    /** Binds the item to the view of a layout without data binding (bindItem gets a null binding). */
    default void bindView(android.view.View view, T item, ItemListener<T> listener, int position) {
        bindItem(null, item, listener, position);
    }

    int getLayoutId();
}
