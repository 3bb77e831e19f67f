package com.solroria.androidadinsertion.model.leap

/**
 * A list of cdn sources.
 * The URL and the cdn - in case we want to change the cdn type.
 * Each source can be given a weight.
 */
class LeapConfigCdnSource(
    val sourceUrl: String,
    val cdn: String,
    val weight: Int
)
