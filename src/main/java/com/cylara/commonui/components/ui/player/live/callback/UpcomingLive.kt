/*
 * Holds the next two programs; either one may be null.
 */
package com.cylara.commonui.components.ui.player.live.callback

import com.cylara.data.model.api.bff.GuideProgram

data class UpcomingLive(
    val upcomingFirst: GuideProgram?,
    val upcomingNext: GuideProgram?
)
