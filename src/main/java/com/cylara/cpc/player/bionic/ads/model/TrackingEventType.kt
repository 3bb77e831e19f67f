/*
 * Models ad tracking event kinds as singletons, each with a sort rank and a string alias, plus
 * Unexpected for any other alias. valueOf turns an alias string into its singleton. The ordinal
 * drives comparison, so events sort from break start (1) through click tracking (22), with
 * unknowns (23) last. Equality and hashing go by class and alias instead.
 */
package com.cylara.cpc.player.bionic.ads.model

/**
 * The ordinal is used only for ordering; equals and hashCode ignore it and rest on alias.
 */
sealed class TrackingEventType(val ordinal: Int) : Comparable<TrackingEventType> {
    /**
     * Sorting Midpoint (5), Impression (2) and AdBreakEnd (8) yields Impression, Midpoint,
     * AdBreakEnd.
     */
    override fun compareTo(other: TrackingEventType): Int = ordinal.compareTo(other.ordinal)

    /**
     * Each subtype supplies the wire string that valueOf matches against.
     */
    abstract val alias: String
    override fun toString(): String = alias

    override fun hashCode(): Int = alias.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class check keeps AdPlaybackError and Action.Error unequal although both use
        // the alias "error"; sharing a hash code is still allowed.
        if (javaClass != other?.javaClass) return false

        other as TrackingEventType

        if (alias != other.alias) return false

        return true
    }

    object AdBreakStart : TrackingEventType(1) {
        override val alias = "breakStart"
    }

    sealed class AdPlayback(ordinal: Int) : TrackingEventType(ordinal) {
        sealed class Begin(ordinal: Int) : AdPlayback(ordinal) {
            object Impression : Begin(2) {
                override val alias = "impression"
            }

            object Start : Begin(3) {
                override val alias = "start"
            }
        }

        object FirstQuartile : AdPlayback(4) {
            override val alias = "firstQuartile"
        }

        object Midpoint : AdPlayback(5) {
            override val alias = "midpoint"
        }

        object ThirdQuartile : AdPlayback(6) {
            override val alias = "thirdQuartile"
        }

        object Complete : AdPlayback(7) {
            override val alias = "complete"
        }
    }

    object AdBreakEnd : TrackingEventType(8) {
        override val alias = "breakEnd"
    }

    object AdPlaybackError : TrackingEventType(9) {
        override val alias = "error"
    }

    sealed class Action(ordinal: Int) : TrackingEventType(ordinal) {
        object Resume : Action(10) {
            override val alias = "resume"
        }

        object Pause : Action(11) {
            override val alias = "pause"
        }

        object Rewind : Action(12) {
            override val alias = "rewind"
        }

        object Mute : Action(13) {
            override val alias = "mute"
        }

        object Unmute : Action(14) {
            override val alias = "unmute"
        }

        object Collapse : Action(15) {
            override val alias = "collapse"
        }

        object Expand : Action(16) {
            override val alias = "expand"
        }

        object Close : Action(17) {
            override val alias = "close"
        }

        object Error : Action(18) {
            override val alias = "error"
        }

        object Fullscreen : Action(19) {
            override val alias = "fullscreen"
        }
    }

    object AcceptInvitation : TrackingEventType(20) {
        override val alias = "acceptInvitation"
    }

    object ClickThrough : TrackingEventType(21) {
        override val alias = "clickThrough"
    }

    object ClickTracking : TrackingEventType(22) {
        override val alias = "clickTracking"
    }

    /**
     * Every Unexpected shares ordinal 23, so two with different aliases compare as 0 yet are not
     * equal, and all of them sort after the known types.
     */
    data class Unexpected(override val alias: String) : TrackingEventType(23)

    companion object {
        // Unknown aliases are kept as Unexpected instead of failing
        fun valueOf(alias: String) = when (alias) {
            // Matching uses string equality, so it is case-sensitive: "Start" falls through to
            // Unexpected, while "start" gives AdPlayback.Begin.Start.
            ClickThrough.alias -> ClickThrough
            ClickTracking.alias -> ClickTracking
            AdBreakStart.alias -> AdBreakStart
            AdPlayback.Begin.Impression.alias -> AdPlayback.Begin.Impression
            AdPlayback.Begin.Start.alias -> AdPlayback.Begin.Start
            AdPlayback.FirstQuartile.alias -> AdPlayback.FirstQuartile
            AdPlayback.Midpoint.alias -> AdPlayback.Midpoint
            AdPlayback.ThirdQuartile.alias -> AdPlayback.ThirdQuartile
            AdPlayback.Complete.alias -> AdPlayback.Complete
            AdBreakEnd.alias -> AdBreakEnd
            // "error" reaches this branch first, so parsing it gives AdPlaybackError and never
            // Action.Error.
            AdPlaybackError.alias -> AdPlaybackError
            Action.Resume.alias -> Action.Resume
            Action.Pause.alias -> Action.Pause
            Action.Rewind.alias -> Action.Rewind
            Action.Mute.alias -> Action.Mute
            Action.Unmute.alias -> Action.Unmute
            Action.Collapse.alias -> Action.Collapse
            Action.Expand.alias -> Action.Expand
            Action.Close.alias -> Action.Close
            Action.Fullscreen.alias -> Action.Fullscreen
            AcceptInvitation.alias -> AcceptInvitation
            else -> Unexpected(alias)
        }
    }
}
