/*
 * Bundles nullable authentication fields and an optional TgsRequestCdn list into one Serializable
 * data class value that is passed around as a unit.
 */
package com.solroria.adinsertion.auth

import com.solroria.adinsertion.auth.multicdn.TgsRequestCdn
import java.io.Serializable

data class NbcsAuthPayload(
    val requestorId: String?,
    val pid: String?,
    val application: String?,
    val version: String?,
    val platform: String?,
    val token: String?,
    val resourceId: String?,
    val brand: String?,
    val authenticationType: String?,
    val cdns: List<TgsRequestCdn>?
) : Serializable
