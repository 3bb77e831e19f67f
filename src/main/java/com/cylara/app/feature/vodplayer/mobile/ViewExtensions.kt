/*
 * Shortcuts that show or hide a view, and a mapping from the integer states of a Material bottom
 * sheet to the episode view model's SheetState.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.view.View
import com.cylara.app.feature.vodplayer.mobile.model.SheetState
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal fun View.show() {
    visibility = View.VISIBLE
}

internal fun View.hide() {
    visibility = View.GONE
}

/** The bottom sheet's state as the episode view model knows it. */
internal fun toSheetState(state: Int): SheetState = when (state) {
    // Only these four states map by name; any other value, such as STATE_COLLAPSED or
    // STATE_HALF_EXPANDED, becomes Collapsed.
    BottomSheetBehavior.STATE_EXPANDED -> SheetState.Expanded
    BottomSheetBehavior.STATE_DRAGGING -> SheetState.Dragging
    BottomSheetBehavior.STATE_SETTLING -> SheetState.Settling
    BottomSheetBehavior.STATE_HIDDEN -> SheetState.Hidden
    else -> SheetState.Collapsed
}
