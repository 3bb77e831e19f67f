/*
 * Three shapes of remaining duration, chosen by remainingTime and formatted by
 * getRemainingTimeText.
 */
package com.cylara.commonui.components.ui.player.live.guide

sealed class RemainingTime {
    class JustMinutes(val minutes: Int) : RemainingTime()
    class JustHours(val hours: Int) : RemainingTime()
    class MinsAndHours(val minutes: Int, val hours: Int) : RemainingTime()
}
