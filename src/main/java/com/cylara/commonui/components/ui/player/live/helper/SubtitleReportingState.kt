/*
 * Closed set of three singleton states: none, subtitles on, subtitles off.
 */
package com.cylara.commonui.components.ui.player.live.helper

sealed class SubtitleReportingState {
    object None : SubtitleReportingState()
    object SubtitleOn : SubtitleReportingState()
    object SubtitleOff : SubtitleReportingState()
}
