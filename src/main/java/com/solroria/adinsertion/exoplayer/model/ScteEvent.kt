package com.solroria.adinsertion.exoplayer.model

import com.solroria.androidadinsertion.model.CAID
import com.solroria.scte35.SpliceInfoSection

/**
 * Holds the SCTE35 event found on the underlying stream
 */

data class ScteEvent(
    val playhead: Float?,
    val withinAdBreak: Boolean?,
    val assetId: String?,
    val caid: CAID?,
    val duration: Float?,
    val id: String,
    val scteInfo: SpliceInfoSection,
    val segmentationTypeId: Int?
)
