package com.solroria.scte35

/** A splice_descriptor of a splice_info_section. */
sealed class SpliceDescriptor(val tag: Int, val identifier: Long) {

    /** segmentation_descriptor (tag 0x02). */
    class Segmentation(
        identifier: Long,
        val eventId: Long,
        val eventCancelIndicator: Boolean,
        /** segmentation_duration in 90 kHz ticks, null when absent. */
        val duration: Long?,
        /** segmentation_upid_type. */
        val upidType: Int,
        /** The UPIDs; a MID UPID is split into its parts. */
        val upid: Array<UPID>?,
        val segmentationTypeId: Int,
        val segmentNum: Int,
        val segmentsExpected: Int
    ) : SpliceDescriptor(SCTE35.SegmentationDescriptorTag, identifier) {
        val segmentationType: SegmentationType? get() = SegmentationType.withId(segmentationTypeId)
    }

    /** Any other descriptor, kept as its raw bytes. */
    class Other(tag: Int, identifier: Long, val bytes: ByteArray) : SpliceDescriptor(tag, identifier)
}
