package com.cylara.app.feature.vodplayer.mobile.ui.decoration

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between a playlist's rows (below each, or after each when horizontal); the rows the
 * predicate picks (by adapter position) get the space before them as well.
 */
class PlaylistItemDecoration(
    recyclerView: RecyclerView,
    private val horizontal: Boolean,
    private val spaceBefore: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {
    private val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
        recyclerView.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val before = if (spaceBefore(parent.getChildAdapterPosition(view))) space else 0
        if (horizontal) outRect.set(before, 0, space, 0) else outRect.set(0, before, 0, space)
    }
}
