/*
 * Defines shared FragSchema constants, each pairing an integer list (null for ANVANTO_SCHEMA) with
 * a regex whose capture groups split a path-like string ending in a dot and an extension.
 */
package com.solroria.androidadinsertion.util

import com.solroria.androidadinsertion.model.leap.FragSchema

class FragSchemaContainer {
    companion object {

        val ISP_SCHEMA = FragSchema(
            listOf(1, 2, 7, 8),
            "(\\w+_)(\\d+_)(\\d+/)(\\w+_set_)(\\d+/)(.+_)(\\w+_)(\\d+_)(\\d+_)(\\d+\\.)(\\w+)"
        )

        val ISP_CMAF_VIDEO_SCHEMA = FragSchema(
            listOf(1, 2, 3),
            "(.+/)(\\d+p-)(\\d+fps-)(\\d+kbps-)(\\d+\\.)(.+)"
        )

        val ISP_CMAF_AUDIO_SCHEMA = FragSchema(
            listOf(1, 2),
            "(.+/)([a-zA-Z]+-[a-zA-Z0-9]+-)(\\d+kbps-)(\\d+\\.)(.+)"
        )

        val ANVANTO_SCHEMA = FragSchema(
            null,
            "(.+)/(\\d+)/(\\w+)_(\\d+)\\.(\\w+)"
        )

        val LIMELIGHT_SCHEMA = FragSchema(
            listOf(1, 2, 5, 6),
            "(\\w+_)(\\d+_)(\\d+/)(\\w+_set_)(\\d+/)(\\w+_)(\\d+_)(\\d+\\.)(\\w+)"
        )

        val ISP_A10 = FragSchema(
            listOf(1, 2, 3),
            "(.+_)(\\d+p-)(\\d+fps-)(\\d+)(/.+)"
        )

        /**
         * Holds five of the six schemas above, in this order; ISP_A10 is defined but not included
         * here.
         */
        val DEFAULT_FRAG_SCHEMA_LIST = listOf(
            ISP_SCHEMA, ISP_CMAF_VIDEO_SCHEMA, ISP_CMAF_AUDIO_SCHEMA, ANVANTO_SCHEMA, LIMELIGHT_SCHEMA
        )
    }
}
