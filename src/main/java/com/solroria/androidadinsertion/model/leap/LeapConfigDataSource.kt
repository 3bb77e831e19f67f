package com.solroria.androidadinsertion.model.leap

/**
 * The backend will get the event description from the LEAP API.
 * This special urls defines where the frags and the metadata will be pulled by the Leap backend from.
 */
class LeapConfigDataSource(
    val name: String,
    val url: String,
    val updateInterval: String
)
