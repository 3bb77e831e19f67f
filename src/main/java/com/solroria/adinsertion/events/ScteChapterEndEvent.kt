/*
 * Carries a SCTE-35 chapter end taken from a ScteEvent, with the same eight fields.
 */
package com.solroria.adinsertion.events

import com.solroria.adinsertion.exoplayer.model.ScteEvent
import com.solroria.androidadinsertion.model.CAID
import com.solroria.scte35.SpliceInfoSection

/**
 * As a data class, its equals, hashCode and copy use all eight fields; id and scteInfo are never
 * null, and the others may be.
 */
data class ScteChapterEndEvent(
    val playhead: Float?,
    val withinAdBreak: Boolean?,
    val assetId: String?,
    val caid: CAID?,
    val duration: Float?,
    val id: String,
    val scteInfo: SpliceInfoSection,
    val segmentationTypeId: Int?
) {

    companion object {
        fun create(data: ScteEvent): ScteChapterEndEvent {
            return with(data) {
                ScteChapterEndEvent(
                    playhead,
                    withinAdBreak,
                    assetId,
                    caid,
                    duration,
                    id,
                    scteInfo,
                    segmentationTypeId
                )
            }
        }
    }
}
