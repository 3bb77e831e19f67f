package com.cylara.cpc.player.bionic.ads.model.extension.extractor

/**
 * The JSON of an ad's Moat verification parameters; absent fields stay null.
 */
data class MoatVerificationParameters(
    val moatClientLevel1: String? = null,
    val moatClientLevel2: String? = null,
    val moatClientLevel3: String? = null,
    val moatClientLevel4: String? = null,
    val zMoatFWNID: String? = null,
    val zMoatAFWNID: String? = null,
    val zMoatIO: String? = null,
    val zMoatEIO: String? = null,
    val zMoatAUID: String? = null,
    val zMoatSEID: String? = null,
    val zMoatSite: String? = null,
    val zMoatSection: String? = null,
    val zMoatASID: String? = null,
    val zMoatASCID: String? = null,
    val zMoatRID: String? = null,
    val zMoatDUR: String? = null,
    val zMoatTPC: String? = null,
    val zMoatFWPT: String? = null,
    val zMoatProfile: String? = null,
    val zMoatCPX: String? = null,
    val zMoatTID: String? = null,
    val zMoatEventCallbackURL: String? = null,
)
