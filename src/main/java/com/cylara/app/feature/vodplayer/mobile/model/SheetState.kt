package com.cylara.app.feature.vodplayer.mobile.model

/**
 * Where the landscape playlist's bottom sheet is.
 */
enum class SheetState {
    Expanded, Collapsed, Dragging, Settling, Hidden
}
