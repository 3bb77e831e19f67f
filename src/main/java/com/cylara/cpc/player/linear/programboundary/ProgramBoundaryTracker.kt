/*
 * Declares a tracker that receives both manifest events and linear player events, plus a callback
 * reporting the next program's start with a Reason and tmsId.
 */
package com.cylara.cpc.player.linear.programboundary

import com.cylara.cpc.player.bionic.manifest.ManifestEventsListener
import com.cylara.cpc.player.linear.LinearPlayerListener

interface ProgramBoundaryTracker : ManifestEventsListener, LinearPlayerListener {

    /**
     * As a fun interface, this listener can be supplied as a Kotlin lambda.
     */
    fun interface OnNextProgramStartListener {
        fun onNextProgramStart(reason: Reason, nextTmsId: String)
    }

    enum class Reason {
        SCHEDULE, MANIFEST
    }

}
