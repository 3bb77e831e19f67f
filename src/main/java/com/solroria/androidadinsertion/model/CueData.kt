/*
 * Immutable value holding a cue type with one key and value.
 */
package com.solroria.androidadinsertion.model

data class CueData(
    val cueType: String,
    val key: String,
    val value: String,
)
