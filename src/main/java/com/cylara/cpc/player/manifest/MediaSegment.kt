/*
 * Holds one playlist media segment's timing, location, byte range and decryption fields, and
 * orders it against a millisecond position by its relative start time.
 */
package com.cylara.cpc.player.manifest

data class MediaSegment(val title: String,
                        val relativeStartTimeMs: Long,
                        val relativeDiscontinuitySequence: Int,
                        val hasGapTag: Boolean,
                        val initializationSegment: MediaSegment?,
                        val durationMs: Long,
                        val url: String,
                        val byterangeOffset: Long,
                        val byterangeLength: Long,
                        val encryptionIV: String?):Comparable<Long>
{
    /**
     * Only the start time is compared, so a segment starting at 5000 against 4000 is positive and
     * against 5000 is zero.
     */
    override fun compareTo(other: Long) =  relativeStartTimeMs.compareTo(other)

}
