package com.cylara.commonui.components.base.adapter;

/**
 * The CompositeAdapter under the name the list bindings use: delegates are its item type adapters.
 */
public class BindingAdapter<T> extends CompositeAdapter<T> {
    public void addDelegate(ItemTypeAdapter<? extends androidx.databinding.ViewDataBinding, ? extends T> delegate) {
        addItemTypeAdapter(delegate);
    }
}
