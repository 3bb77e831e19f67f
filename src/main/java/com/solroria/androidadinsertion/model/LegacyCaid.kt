/*
 * Immutable value holding a numeric cue id, cue type, key and value.
 */
package com.solroria.androidadinsertion.model

data class LegacyCaid(
    val cueId: Long,
    val cueType: String,
    val key: String,
    val value: String,
)
