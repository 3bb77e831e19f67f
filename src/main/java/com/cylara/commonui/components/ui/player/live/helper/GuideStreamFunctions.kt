package com.cylara.commonui.components.ui.player.live.helper

import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.GuideResponse
import com.cylara.data.model.api.bff.GuideStream
import com.cylara.data.model.api.bff.xy.XyFallback

fun GuideResponse?.isSwitchToNationalStream(channelId: String?, streamAccessName: String?): Boolean {
    // Only the first program of the stream is checked, not the one airing now; no program or no
    // flag gives false.
    return this.getFirstProgram(channelId, streamAccessName)?.data?.isSwitchToNationalStream ?: false
}

/**
 * Returns the first program of the matching stream.
 *
 * Returns `null` if no program was found.
 */
fun GuideResponse?.getFirstProgram(channelId: String?, streamAccessName: String?): GuideProgram? {
    return getProgramsForStream(channelId, streamAccessName).getOrNull(0)
}

/**
 * Finds the currently playing program in the guide.
 *
 * Returns `null` if no program matches the current time.
 */

fun GuideResponse?.getCurrentProgram(channelId: String?, streamAccessName: String?) : GuideProgram?{
    return getProgramsForStream(channelId, streamAccessName).findProgramAtCurrentTime()
}

/**
 * Finds the program that follows the given program in the schedule.
 *
 * This is matched by the TMS ID of the given program.
 */

fun GuideResponse?.findProgramForItem(channelId: String?, program: GuideProgram?): GuideProgram? {
    val itemTmsId = program?.itemAnalytics?.currentVideo?.tmsId
    val streamAccessName = program?.data?.streamAccessName
    // A program without a TMS ID yields null instead of falling back to the first program.
    return findProgramByTmsId(channelId, itemTmsId,streamAccessName)
}

/**
 * Finds the program that follows the program with the given TMS ID.
 */

fun GuideResponse?.findProgramByTmsId(channelId: String?, tmsId: String?,streamAccessName: String?): GuideProgram? {
    return getProgramsForStream(channelId,streamAccessName).getNextProgramAfter(tmsId)
}


/**
 * Get the programs list for the given channel id. If a matching stream cannot be found, an empty
 * list will be returned.
 */
fun GuideResponse?.getProgramsForStream(channelId: String?, streamAccessName: String?): List<GuideProgram> {
    return when {
        // Abort if no channel id is provided.
        channelId == null -> emptyList()

        // Abort, if no guide data was found.
        this?.guideData == null -> emptyList()

        // Abort, if no streams were found.
        this.guideData.streams == null -> emptyList()
        else -> {
            // Schedules are matched to streams by position, so schedules[i] must belong to
            // streams[i]. The first matching stream wins, and an empty list comes back when no
            // schedule sits at that index.
            this.guideData.streams.forEachIndexed { i, guideStreamItem ->
                if (isMatchingStream(channelId, streamAccessName, guideStreamItem)) {
                    // Found the selected stream, return the list of programs.
                    return this.guideData?.schedules?.getOrNull(i)?.data?.programs ?: emptyList()
                }
            }

            // No stream found for the given channel id.
            return emptyList()
        }
    }
}

/**
 * Checks if the stream matches the requested channel and, when a stream access name is given,
 * the requested stream access name as well.
 */
fun isMatchingStream(channelId: String?, streamAccessName: String?, guideStreamItem: GuideStream): Boolean {
    // Check if the stream matches the requested channel.
    val streamChannelId = guideStreamItem.data?.channelId

    // A null or empty access name matches on channel id alone, so the first stream of that channel
    // is used.
    if(!streamAccessName.isNullOrEmpty()){
        if (streamChannelId != null && streamChannelId == channelId) {
            val streamAccessNameApiResposne = guideStreamItem.data?.streamAccessName
            if (streamAccessNameApiResposne != null && streamAccessNameApiResposne == streamAccessName) {
                return true
            }
        }
    }else {
        if (streamChannelId != null && streamChannelId == channelId) {
            return true
        }
    }
    return false
}


/**
 * Finds the first program that is airing at the current time.
 */
fun List<GuideProgram>.findProgramAtCurrentTime(): GuideProgram? {
    val now = System.currentTimeMillis()
    return firstOrNull { guideProgram ->
        val start = guideProgram.data?.startTime?.time ?: return@firstOrNull false
        val end = guideProgram.data?.endTime?.time ?: return@firstOrNull false

        // The window is half-open: a program ending exactly now is no longer current, so
        // back-to-back programs never both match. Programs missing a start or end time are
        // skipped.
        val isAfter = start <= now
        val isBefore = end > now

        isAfter && isBefore
    }
}

/**
 * Finds the program that comes after (order does matter) the program with the given TMS ID.
 *
 * Returns `null` if no TMS ID was provided or if there is no program after the match.
 */

fun List<GuideProgram>.getNextProgramAfter(tmsId: String?): GuideProgram? {
    // Abort if no TMS item ID was provided.
    tmsId ?: return null

    // Find the index of the given TMS item in the list.
    val index = indexOfFirst { it.itemAnalytics?.currentVideo?.tmsId == tmsId }

    // Return the program after the match; with no match this is the first program.
    return getOrNull(index.plus(1))
}

/**
 * Finds the first stream matching the given channel id.
 */
fun GuideResponse?.findGuideStreamByChannelId(channelId: String?): GuideStream? {
    // Without this, a null id would match the first stream whose channel id is null.
    channelId ?: return null
    return this?.guideData?.streams?.firstOrNull { stream ->
        stream?.data?.channelId == channelId
    }
}
/**
 * Returns the xy fallback for a given guide response and channel id.
 * If no fallback was found, `null` will be returned.
 */
fun GuideResponse?.getStreamXyFallback(channelId: String?): XyFallback? {
    // Abort if no channel id was provided.
    channelId ?: return null

    // Try to retrieve the matching guide stream for the given channel id.
    val guideStream = findGuideStreamByChannelId(channelId)

    // Abort if no stream was available.
    return guideStream?.data?.xyFallback
}

/**
 * Returns the program TMS ID from the item analytics
 */
fun GuideProgram?.getProgramTmsId(): String? {
    return this?.itemAnalytics?.currentVideo?.tmsId
}



fun GuideResponse?.getFirstProgramOfEachSchedule():List<GuideProgram>{
    // Schedules with no programs are dropped, so an index here no longer lines up with the streams
    // list.
    return this?.guideData?.schedules?.mapNotNull {
        return@mapNotNull it.data.programs.firstOrNull()
    }?: emptyList()
}
