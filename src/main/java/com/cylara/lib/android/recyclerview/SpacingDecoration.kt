package com.cylara.lib.android.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around a list's items, in px: Vertical, Horizontal and Position.All give every item the
 * offsets; Position.First and Position.Last only the first or the last item; Grid.Inner only puts
 * start between the columns of a grid (not before the first column).
 */
class SpacingDecoration(
    private val mode: Mode,
    private val start: Int = 0,
    private val top: Int = 0,
    private val end: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    sealed class Mode {
        object Vertical : Mode()
        object Horizontal : Mode()
        sealed class Grid : Mode() {
            object Inner : Grid()
        }
    }

    sealed class Position : Mode() {
        object All : Position()
        object First : Position()
        object Last : Position()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        when (mode) {
            Mode.Vertical, Mode.Horizontal, Position.All -> outRect.set(start, top, end, bottom)
            Position.First -> if (index == 0) outRect.set(start, top, end, bottom)
            Position.Last -> if (index != RecyclerView.NO_POSITION && index == state.itemCount - 1) {
                outRect.set(start, top, end, bottom)
            }
            Mode.Grid.Inner -> {
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = if (index == RecyclerView.NO_POSITION) 0 else index % spanCount
                outRect.set(if (column == 0) 0 else start, top, end, bottom)
            }
        }
    }
}
