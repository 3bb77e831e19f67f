/*
 * Looks up the current and next programs of a channel from its guide listing.
 */
package com.cylara.commonui.components.ui.player.live.callback

import com.cylara.data.model.api.bff.GuideProgram

interface NextProgramItemFinder {

    fun findUpcoming(channelId: String, upcomingTmsId: String): UpcomingLive

    fun getCurrentProgram(channelId: String): GuideProgram?

}
