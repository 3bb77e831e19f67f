package com.cylara.app.feature.vodplayer.mobile.model

/**
 * The player controls: shown (Shown; Ignored while the playlist sheet keeps its peek over them) or
 * hidden (Animated: faded out; Locked: kept on screen, as while an ad plays).
 */
sealed class ControlsVisibility {
    sealed class Visible : ControlsVisibility() {
        object Shown : Visible()
        object Ignored : Visible()
    }

    sealed class Hidden : ControlsVisibility() {
        object Animated : Hidden()
        object Locked : Hidden()
    }
}
