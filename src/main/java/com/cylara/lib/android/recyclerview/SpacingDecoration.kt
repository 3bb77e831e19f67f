package com.cylara.lib.android.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around a list's items, in px: Vertical and Horizontal give every item the offsets;
 * Grid.Inner only puts start between the columns of a grid (not before the first column).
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

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            Mode.Vertical, Mode.Horizontal -> outRect.set(start, top, end, bottom)
            Mode.Grid.Inner -> {
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val position = parent.getChildAdapterPosition(view)
                val column = if (position == RecyclerView.NO_POSITION) 0 else position % spanCount
                outRect.set(if (column == 0) 0 else start, top, end, bottom)
            }
        }
    }
}
