package com.cylara.commonui.components.base.adapter;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A list item with its position, and the view that showed it (for shared-element transitions).
 */
public class PositionedItem<T> {
    public final T item;
    public final int position;
    public final WeakReference<View> reference;

    public PositionedItem(T item, int position) {
        this(item, position, null);
    }

    public PositionedItem(T item, int position, View view) {
        this.item = item;
        this.position = position;
        this.reference = new WeakReference<>(view);
    }
}
