/*
 * Builds the FreewheelPayload for an ad request by reading the player's module config, the current
 * media item and the ad ids cached in CloudpathShared, plus device checks and LaunchDarklyManager
 * flags read at call time. A device check picks either the Amazon or the Google advertising id and
 * limit flag. When that limit flag is set, most tracking fields become "none" or empty. Private
 * helpers assemble the dynamic key-value string, pick the site section id for the device type, and
 * format the location and uid values.
 */
package com.cylara.cpc.player.bionic

import android.content.Context
import android.location.Location
import android.os.Build
import android.view.ViewGroup
import com.cylara.access_service.model.FreewheelPayload
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.R
import com.cylara.cpc.core.config.Default
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager
import com.cylara.cpc.player.preferences.OneTrustPreferencesImpl
import com.cylara.lib.android.context.DeviceUtils2
import com.cylara.lib.android.context.getAdvertisingId
import com.cylara.lib.android.context.getOsVersion
import com.cylara.lib.android.context.getPlatformName
import com.cylara.lib.logger.Logger2

private const val TAG = "BionicPlayerData"
/**
 * Context and container may both be null. A missing context falls back to empty strings, "none" or
 * the literal "null" instead of failing.
 */
internal fun BionicPlayerData.buildFreewheelPayload(
    context: Context?,
    adContainerViewGroup: ViewGroup?
): FreewheelPayload {

    // The Kindle Fire check needs no context, so a Kindle Fire counts as Amazon even when context
    // is null.
    val isAmazon = (context?.let { DeviceUtils2.isFireTv(it) } == true || DeviceUtils2.isKindleFire())

    val zefault = module?.specificConfig?.freewheel?.zefault
    val cvced = module?.specificConfig?.comscore_vce?.getzDefault()
    val networkId = module?.specificConfig?.freewheel?.zefault?.network_id ?: ""
    val afid: String = module?.specificConfig?.freewheel?.custom?.afid ?: ""
    val sfid: String = module?.specificConfig?.freewheel?.custom?.sfid ?: ""
    val custom: String = module?.specificConfig?.freewheel?.custom?.flag ?: ""
    val profileId: String = module?.specificConfig?.freewheel?.zefault?.profile_id ?: ""
    // This is null, not empty, when OneTrust is enabled but there is no context.
    val usPrivacy =
        if (LaunchDarklyManager.isOneTrustEnabled) {
            context?.let {
                OneTrustPreferencesImpl(it).usPrivacyString
            }
        } else {
            ""
        }
    val mParticleId = CloudpathShared.mParticleId
    val allowOverride =
        module?.specificConfig?.config?.isAllowOverrideSetting ?: false
    val appName = context?.packageName ?: ""

    val nielsenAppId: String =
        module?.specificConfig?.nielsen_ocr?.getzDefault()?.app_id ?: ""

    val defaultDynamicKV = buildDynamicKv(context)
    // Despite its name, this holds the Google limit flag on non-Amazon devices, and it gates all
    // the "none" substitutions below.
    val isAmazonLimitAdTracking = if (isAmazon) {
        CloudpathShared.isAmazonLimitedAds
    } else {
        CloudpathShared.isGoogleLimitedAds
    }
    val idValue = if (isAmazon) {
        CloudpathShared.amazonAdId
    } else {
        CloudpathShared.googleAdId
    }
    val paramName = if (isAmazon) "amazon_advertising_id" else "google_advertising_id"
    // Spaces become underscores, for example "AFT S 2" becomes "AFT_S_2".
    val adTagTargettingParamsDeviceModel =
        if (isAmazonLimitAdTracking) "none" else Build.MODEL.replace(Regex(" "), "_")
    val adTagTargettingParamsEMPTY = ""
    // Precedence is the limit flag ("none"), then the cached id, then an id read through context,
    // and "none" as the last resort.
    val adTagTargettingParamsAdvertisingId = when {
        isAmazonLimitAdTracking -> "none"
        idValue != null -> idValue
        context != null -> context.getAdvertisingId() ?: "none"
        else -> "none"
    }

    val adTagTargettingParamsUaType =
        if (isAmazonLimitAdTracking) "none" else cvced?.impl_type ?: "a"

    // When the comScore config has no platform, the platform comes from CloudpathShared.getDevice,
    // which may receive a null context.
    val adTagTargettingParamsUaPlatform =
        if (isAmazonLimitAdTracking) "none" else cvced?.platform ?: CloudpathShared.getDevice(
            context
        )

    val adTagTargettingParamsLimitAdTrackId = if (isAmazonLimitAdTracking) "none" else idValue
    val customParamLocationId =
        getLocationString(location)


    // A non-blank LaunchDarkly override takes precedence over the configured site section id
    val customParamSsid = (LaunchDarklyManager.bionicCsidOverride
        .takeUnless { it.isNullOrBlank() }
        ?: if (allowOverride && mediaItem?.isOverrideSettings == true) {
            // The override site section is used only when both the module allows overrides and the
            // media item asks for them. A null result from either branch becomes "".
            zefault?.getSSIDOverride(context)
        } else {
            zefault?.getSSID(context)
        }) ?: ""

    // This value fills two separate positions in the payload constructor.
    val customParamRawRules =
        if (isAmazonLimitAdTracking) "1" else "0"

    val customParamRawRuleFamily = if (isAmazonLimitAdTracking) "" else paramName

    val customParamsUniqueId: String =
        mediaItem?.externalAdvertiseId ?: ""
    // This yields, for example, "google_advertising_id:abc123", or "" when the id is missing.
    val customParamsUidValue =
        if (isAmazonLimitAdTracking) "" else formatValue(paramName, idValue)
    val customParamsUidKey = mvpdAdvertisingKey ?: ""

    // Measured sizes are 0 until the container has been laid out, and an empty string when there
    // is no container.
    val widthStr = adContainerViewGroup?.measuredWidth?.toString() ?: ""
    val heightStr = adContainerViewGroup?.measuredHeight?.toString() ?: ""

    // The literal string "null" is sent when there is no context or no platform name.
    val customParamsPlatform = if (context == null) "null" else context.getPlatformName() ?: "null"
    val customParamsOSVersion = if (context == null) "null" else context.getOsVersion().toString()

    // Arguments are positional, so this order must match the FreewheelPayload constructor exactly.
    return FreewheelPayload(
        appName,
        adTagTargettingParamsDeviceModel,
        adTagTargettingParamsAdvertisingId,
        adTagTargettingParamsUaType,
        adTagTargettingParamsUaPlatform,
        adTagTargettingParamsLimitAdTrackId,
        customParamRawRuleFamily,
        defaultDynamicKV,
        customParamsUniqueId,
        customParamSsid,
        afid,
        customParamsUidValue,
        customParamsUidKey,
        networkId,
        profileId,
        custom,
        sfid,
        customParamRawRules,
        adTagTargettingParamsEMPTY,
        mParticleId,
        heightStr,
        widthStr,
        customParamRawRules,
        customParamLocationId,
        nielsenAppId,
        customParamsPlatform,
        customParamsOSVersion,
        usPrivacy,
    )
}

/**
 * Joins the Nielsen entry and the bidding pairs with "&". For example, app id "X" with pairs a=1
 * and b=2 gives "_fw_nielsen_app_id=X&a=1&b=2".
 */
private fun BionicPlayerData.buildDynamicKv(
    context: Context?
): String {

    val nielsenAppId: String =
        module?.specificConfig?.nielsen_ocr?.getzDefault()?.app_id ?: ""
    var defaultDynamicKV = ""
    // With a null context this comparison is still true, so the Nielsen entry is included.
    if (context?.let { DeviceUtils2.isNielsenExcluded(it) } != true) {
        defaultDynamicKV = "_fw_nielsen_app_id=$nielsenAppId"
    }

    val strParams: String = this.amazonBiddingTargetingParams
        .toPairs()
        .joinToString(separator = "&") { "${it.first}=${it.second}" }

    if (defaultDynamicKV.isEmpty()) {
        defaultDynamicKV = strParams
    } else {
        defaultDynamicKV = "$defaultDynamicKV&$strParams"
    }
    return defaultDynamicKV
}

/**
 * Fire TV is checked first. A tablet that is a Kindle Fire skips the tablet id and falls through
 * to the default site_section_id.
 */
private fun Default.getSSID(context: Context?): String? {
    return when {
        context?.let { DeviceUtils2.isFireTv(it) } == true -> site_section_id_firetv
        context.isTablet() && !DeviceUtils2.isKindleFire() -> site_section_id_tablet
        else -> site_section_id
    }
}

/**
 * Kindle Fire wins over tablet here, which is the opposite of how getSSID treats a Kindle Fire.
 */
private fun Default.getSSIDOverride(context: Context?): String? {
    return when  {
        DeviceUtils2.isKindleFire() -> site_section_id_kindleFire_override
        context.isTablet() -> site_section_id_tablet_override
        else -> site_section_id_override

    }
}

/**
 * Returns false when there is no context or no resources.
 */
private fun Context?.isTablet() = this?.resources?.getBoolean(R.bool.isTab) ?: false

/**
 * Both parts must be non-empty. Otherwise it logs which part was missing and returns "".
 */
private fun formatValue(prefix: String?, value: String?) = when {
    !prefix.isNullOrEmpty() && !value.isNullOrEmpty() -> {
        "$prefix:$value"
    }

    prefix.isNullOrEmpty() -> {
        Logger2.debug(TAG, "[formatValue] prefix is null or empty")
        ""
    }

    else -> {
        Logger2.debug(TAG, "[formatValue] value is null or empty; prefix: %s", prefix)
        ""
    }
}

/**
 * Accepts any object. Only an android Location produces "lat,lon", for example "40.7,-74.0", and
 * anything else returns null.
 */
private fun getLocationString(location: Any?): String? {

    return if (location is Location) {
        "${location.latitude},${location.longitude}"
    } else {
        null
    }
}
