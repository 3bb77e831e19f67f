/*
 * Walks the selected channel's guide list with a cursor kept for each channel id. findUpcoming
 * moves the cursor forward by one and returns the two programs after the old position.
 * getCurrentProgram reads the program at the cursor. The news channel id skips the cursor and uses
 * the selected channel's current program.
 */
package com.cylara.commonui.components.ui.player.live.callback

import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.lib.logger.Logger2

class NextProgramItemFinderImpl(
    private val selectedChannel: SelectedChannel
): NextProgramItemFinder {

    /**
     * A missing entry means index 0; every channel id indexes the same guidePrograms list.
     */
    private val channelIndexes = HashMap<String, Int>()

    override fun findUpcoming(channelId: String,
                              upcomingTmsId: String
    ): UpcomingLive {
        Logger2.debug(
            "NextProgramItemFinder",
            "[findUpcoming] #newProgram; channelId: '%s', upcomingTmsId: '%s'",
            channelId, upcomingTmsId
        )

        if (channelId == NEWS_CHANNEL) {
            return UpcomingLive(selectedChannel.currentGuideProgram, null)
        }

        val currentIndex = channelIndexes[channelId]
        val currentI = currentIndex ?: 0
        // Example: with no stored cursor, currentI is 0, so programs 1 and 2 are returned and the
        // cursor becomes 1; the next call returns 2 and 3.
        val upcomingFirstI = currentI + 1
        val upcomingNextI = upcomingFirstI + 1
        Logger2.verbose(
            "NextProgramItemFinder",
            "[findUpcoming] #newProgram; currentI(%s): %s, upcomingFirstI: %s, upcomingNextI: %s",
            currentIndex, currentI, upcomingFirstI, upcomingNextI
        )

        val programs = selectedChannel.guidePrograms
        // getOrNull returns null past the end of the list, so either result entry may be null.
        val upcomingFirst = programs.getOrNull(upcomingFirstI)
        val upcomingNext = programs.getOrNull(upcomingNextI)

        channelIndexes[channelId] = upcomingFirstI
        Logger2.verbose(
            "NextProgramItemFinder",
            "[findUpcoming] #newProgram; upcomingFirst: %s, upcomingNext: %s",
            upcomingFirst, upcomingNext
        )

        return UpcomingLive(upcomingFirst = upcomingFirst, upcomingNext = upcomingNext)
    }


    override fun getCurrentProgram(channelId: String): GuideProgram? {
        val programs = selectedChannel.guidePrograms
        val currentIndex = channelIndexes[channelId]
        Logger2.debug(
            "NextProgramItemFinder",
            "[getCurrentProgram] #newProgram; channelId: '%s', currentIndex: %s",
            channelId, currentIndex
        )

        if (channelId == NEWS_CHANNEL) {
            return selectedChannel.currentGuideProgram
        }

        return programs.getOrNull(currentIndex ?: 0)
    }

    companion object {
        private const val NEWS_CHANNEL = "nbcnews"
    }
}
