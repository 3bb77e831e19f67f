package com.cylara.cpc.player.linear

/**
 * The next program of a live stream has started: the manifest marked it, or the schedule's end time
 * of the current program passed.
 */
sealed class NextProgramStart {
    abstract val tmsId: String

    data class ByManifest(override val tmsId: String) : NextProgramStart()

    data class BySchedule(override val tmsId: String) : NextProgramStart()
}
