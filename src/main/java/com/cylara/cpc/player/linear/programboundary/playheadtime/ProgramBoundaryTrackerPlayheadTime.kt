package com.cylara.cpc.player.linear.programboundary.playheadtime

import java.util.concurrent.atomic.AtomicInteger

private const val LAST_N_PROGRAMS: Int = 24
private const val TAG = "ProgramBoundaryTrackerP"
/**
 * Atomic, so concurrent callers get distinct ids starting at 1.
 */
internal val idGenerator = AtomicInteger()
