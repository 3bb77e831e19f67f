/*
 * Carries playlist header values (version, target duration, discontinuity sequence) plus the
 * shared SegmentTag timing fields. Unlike content tags, equality and hashing include the generated
 * id, so two headers with identical values but default ids are never equal.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.concurrent.atomic.AtomicInteger


/**
 * Independent of contentIdGenerator, so a header and a content tag can share an id number.
 */
internal val headerIdGenerator = AtomicInteger()

/** Header media info such as  the HLS version, target duration, etc. */
data class SegmentHeaderTag(
    val id: Int = headerIdGenerator.incrementAndGet(),
    var version: Int,
    var targetDuration: Int,
    var discontinuitySequence: Int,
    override var programDateTime: Long,
    override var durationMs: Long
) : SegmentTag() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentHeaderTag) return false

        if (id != other.id) return false
        if (version != other.version) return false
        if (targetDuration != other.targetDuration) return false
        if (discontinuitySequence != other.discontinuitySequence) return false
        if (programDateTime != other.programDateTime) return false
        if (durationMs != other.durationMs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + version
        result = 31 * result + targetDuration
        result = 31 * result + discontinuitySequence
        result = 31 * result + programDateTime.hashCode()
        result = 31 * result + durationMs.hashCode()
        return result
    }
}
