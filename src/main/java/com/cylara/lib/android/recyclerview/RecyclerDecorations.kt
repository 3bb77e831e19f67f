@file:JvmName("RecyclerDecorations")

package com.cylara.lib.android.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Whether the recycler holds an item decoration of the type.
 */
fun hasItemDecoration(recyclerView: RecyclerView, type: Class<out RecyclerView.ItemDecoration>): Boolean =
    (0 until recyclerView.itemDecorationCount).any { type.isInstance(recyclerView.getItemDecorationAt(it)) }

/**
 * Removes every item decoration of the type from the recycler.
 */
fun removeItemDecorations(recyclerView: RecyclerView, type: Class<out RecyclerView.ItemDecoration>) {
    for (index in recyclerView.itemDecorationCount - 1 downTo 0) {
        if (type.isInstance(recyclerView.getItemDecorationAt(index))) {
            recyclerView.removeItemDecorationAt(index)
        }
    }
}
