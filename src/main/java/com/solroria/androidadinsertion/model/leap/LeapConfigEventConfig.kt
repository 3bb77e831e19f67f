package com.solroria.androidadinsertion.model.leap

/**
 * Event configuration to let us know which event to request the metadata for.
 */
class LeapConfigEventConfig(
    val title: String,
    val resourceId: String,
    val sport: String
)
