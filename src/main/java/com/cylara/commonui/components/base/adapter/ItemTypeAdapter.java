package com.cylara.commonui.components.base.adapter;

import androidx.databinding.ViewDataBinding;

/**
 * Shows one kind of item of a CompositeAdapter: which items it takes, their layout, and how an
 * item is bound.
 */
public interface ItemTypeAdapter<B extends ViewDataBinding, T> {
    boolean matches(T item);

    void bindItem(B binding, T item, ItemListener<T> listener, int position);

    int getLayoutId();
}
