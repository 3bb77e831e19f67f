package com.cylara.cpc.player.bionic.manifest

/**
 * Sealed, so the set of subtypes is fixed and a when over them can be exhaustive.
 */
sealed class SegmentTag {

    /** @return Duration in milliseconds */
    abstract var durationMs: Long

    /**
     * @return Epoch date represented in milliseconds; -1 for an as yet undefined date
     */
    abstract var programDateTime: Long
}
