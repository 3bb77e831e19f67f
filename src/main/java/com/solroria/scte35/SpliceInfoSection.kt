package com.solroria.scte35

/** A decoded splice_info_section. */
class SpliceInfoSection(
    val tableId: Int,
    val protocolVersion: Int,
    val encryptedPacket: Boolean,
    val ptsAdjustment: Long,
    val tier: Int,
    val spliceCommandType: Int,
    /** pts_time of a time_signal or splice_insert command, null when absent. */
    val ptsTime: Long?,
    val descriptors: Array<SpliceDescriptor>?
)

fun SpliceInfoSection.firstDescriptor(): SpliceDescriptor? = descriptors?.firstOrNull()
