/*
 * Holds one segmentation UPID; the enum ordinals are the wire type numbers.
 */
package com.solroria.scte35

import java.nio.charset.StandardCharsets

/** One segmentation_upid: its type (ordinal = segmentation_upid_type) and raw bytes. */
class UPID(val type: Type, val bytes: ByteArray) {

    enum class Type {
        NotUsed, User, ISCI, AdID, UMID, ISANDeprecated, ISAN, TID, TI, ADI, EIDR, ATSC, MPU, MID, ADS, URI, UUID;

        companion object {
            /**
             * getOrNull returns null for negative or too-large values.
             */
            fun withValue(value: Int): Type? = values().getOrNull(value)
        }
    }

    fun UTF8String(): String = String(bytes, StandardCharsets.UTF_8)
}
