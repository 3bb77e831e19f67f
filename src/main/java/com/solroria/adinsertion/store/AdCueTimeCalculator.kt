/*
 * Converts between the stitched playback timeline, which includes the preroll and inserted ad
 * breaks, and the content timeline, which leaves them out. Both directions start from the preroll
 * duration and add the stitched durations of the cues judged to be passed. Cues with a null
 * stitched duration add nothing.
 */
package com.solroria.adinsertion.store

import com.solroria.androidadinsertion.model.ResolvedAdCue
import kotlin.math.max

internal class AdCueTimeCalculator {

    companion object {
        /**
         * Example: preroll 10, one cue starting at 100 with stitched duration 30, and currentTime
         * 150. Since 100+30 < 150, 40 is subtracted and the result is 110. The result is clamped
         * at 0.
         */
        fun calculateContentTime(prerollDuration: Long, adCues: Collection<ResolvedAdCue>, currentTime: Long): Long {
            val accumulatedAdCueStitchedDuration = accumulatedAdCueStitchedDuration(prerollDuration, adCues, currentTime)

            return max(
                currentTime - accumulatedAdCueStitchedDuration,
                0L
            )
        }

        /**
         * Cues are tested, in start order, against contentTime plus the ad time accumulated so far:
         * a cue that starts before that point counts.
         */
        fun calculateCurrentTime(prerollDuration: Long, adCues: Collection<ResolvedAdCue>, contentTime: Long): Long {
            // Example: preroll 10, a cue at 100 lasting 30, and contentTime 110. Since 100 <
            // 110+10, the accumulated time becomes 40 and the result is 150.
            val accumulatedAdCueStitchedDuration = adCues
                .sortedBy { it.startTime }
                .fold(prerollDuration) { acc, cue ->
                    if (cue.startTime < contentTime + acc) acc + (cue.stitchedAdDuration ?: 0L) else acc
                }

            return contentTime + accumulatedAdCueStitchedDuration
        }

        private fun accumulatedAdCueStitchedDuration(prerollDuration: Long, adCues: Collection<ResolvedAdCue>, time: Long): Long {
            return prerollDuration + adCues
                .filter { adCueBehindTime(it, time) }
                .mapNotNull { it.stitchedAdDuration }
                .sum()
        }

        /**
         * A cue counts only once its start plus its duration lies strictly before time; an exactly
         * equal end does not count.
         */
        private fun adCueBehindTime(resolvedAdCue: ResolvedAdCue, time: Long): Boolean {
            val duration = resolvedAdCue.stitchedAdDuration ?: return false
            return resolvedAdCue.startTime + duration < time
        }
    }

}
