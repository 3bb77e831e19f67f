package com.cylara.cpc.player.linear.programboundary.playheadtime

import java.util.Calendar
import java.util.Date

data class TmsProgram(
    val tmsId: String,
    val firedTimestamp: Date,
) {
    override fun toString(): String {
        return "TmsProgram(tmsId=$tmsId, firedTimestamp=$firedTimestamp)"
    }

    /**
     * A different id is never repetitive; the same id is repetitive if it comes within 10 minutes
     * of the last change or far from both :00 and :30.
     */
    fun isRepetitive(newTmsId: String) = when {
        tmsId != newTmsId -> false
        else -> isTooCloseToLastProgramChange() || (isTooFarFromZero() && isTooFarFromThirty())
    }

    @Suppress("MagicNumber")
    fun getRepetitiveReason() = when {
        isTooCloseToLastProgramChange() -> "Within 10min of last program change"
        isTooFarFromThirty() -> "Program did not end close to min :30"
        isTooFarFromZero() -> "Program did not end close to min :00"
        else -> "Undefined"
    }

    // 600000 ms = 10 minutes
    @Suppress("MagicNumber")
    private fun isTooCloseToLastProgramChange() =
        firedTimestamp.time + 600000 > Date().time

    @Suppress("MagicNumber")
    private fun isTooFarFromThirty(): Boolean {
        val calendar = Calendar.getInstance().apply {
            time = Date()
        }
        val minute = calendar[Calendar.MINUTE]
        // Uses the current time in the default time zone; true for minutes outside 25 through 35
        // inclusive.
        return minute !in 25..35
    }

    @Suppress("MagicNumber")
    private fun isTooFarFromZero(): Boolean {
        val calendar = Calendar.getInstance().apply {
            time = Date()
        }
        val minute = calendar[Calendar.MINUTE]
        // Calendar minutes run 0 to 59, so this is true for 6 through 54.
        return minute in 6..54
    }
}
