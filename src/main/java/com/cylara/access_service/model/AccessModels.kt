package com.cylara.access_service.model

/**
 * The ad-decision parameters of a live stream's access request (FreeWheel key-values).
 */
data class FreewheelPayload(
    val appName: String?,
    val deviceModel: String?,
    val advertisingId: String?,
    val uaType: String?,
    val uaPlatform: String?,
    val limitAdTracking: String?,
    val rawRuleFamily: String?,
    val dynamicKeyValues: String?,
    val uniqueId: String?,
    val siteSectionId: String?,
    val afid: String?,
    val uidValue: String?,
    val uidKey: String?,
    val networkId: String?,
    val profileId: String?,
    val custom: String?,
    val sfid: String?,
    val rawRules: String?,
    val empty: String?,
    val mParticleId: String?,
    val height: String?,
    val width: String?,
    val rawRulesAgain: String?,
    val locationId: String?,
    val nielsenAppId: String?,
    val platform: String?,
    val osVersion: String?,
    val usPrivacy: String?,
)

/** Where the viewer is: the provider's service zip, the device's zip, or its coordinates. */
data class LocationDetails(
    val serviceZip: String,
    val zip: String,
    val latitude: String,
    val longitude: String
)

/** What a live stream's access request asks for. */
data class AccessRequestPayload(
    val mvpdId: String,
    val device: String,
    val alternateStream: Boolean?,
    val streamAccessName: String,
    val location: LocationDetails,
    val freewheel: FreewheelPayload,
    val jwtToken: String
)

/** An error the access service flags in its answer. */
data class AccessError(val isError: Boolean = false, val code: String? = null, val message: String? = null)

/**
 * The access service's answer: the stream (URL and token), its ad tracking URL and the channel's
 * title, or the reason access was refused.
 */
data class AccessResponse(
    val streamUrl: String? = null,
    val streamToken: String? = null,
    val trackingUrl: String? = null,
    val channelTitle: String? = null,
    val error: AccessError? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorDetails: String? = null
)
