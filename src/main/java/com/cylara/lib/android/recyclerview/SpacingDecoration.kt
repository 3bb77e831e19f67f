package com.cylara.lib.android.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds space (left, top, right, bottom, in pixels) around the items at the given position of a
 * recycler: every item, the first, or the last.
 */
class SpacingDecoration(
    private val position: Position,
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    sealed class Position {
        object All : Position()
        object First : Position()
        object Last : Position()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        val applies = when (position) {
            Position.All -> true
            Position.First -> index == 0
            Position.Last -> index != RecyclerView.NO_POSITION && index == state.itemCount - 1
        }
        if (applies) {
            outRect.set(left, top, right, bottom)
        }
    }
}
