/*
 * Wraps a Nielsen AppSdk behind NielsenGateway by logging each call through Logger2 and then
 * forwarding it to the SDK. JSON string arguments are parsed into JSONObject before they are
 * passed on. The SDK is built once, at construction, with this object registered as its
 * IAppNotifier, so SDK events come back to onAppSdkEvent, where they are only logged. The
 * read-only properties ask the SDK again on every access and cache nothing.
 */
package com.cylara.cpc.player.analytics.nielsen

import android.content.Context
import com.cylara.lib.logger.Logger2
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import org.json.JSONObject

class NielsenGatewayImpl(
    context: Context,
    jsonAppInfo: String
) : NielsenGateway, IAppNotifier {

    /**
     * jsonAppInfo is parsed right away, so a malformed string makes JSONObject throw and the
     * gateway cannot be constructed.
     */
    private val nielsenSdk: AppSdk =
        AppSdk(context, JSONObject(jsonAppInfo), this)

    override val optOutStatus: Boolean
        get() = nielsenSdk.optOutStatus

    override val demographicId: String
        get() = nielsenSdk.demographicId

    override val userOptOutURLString: String
        get() = nielsenSdk.userOptOutURLString()

    override fun userOptOut(optOut: String) {
        Logger2.debug(TAG, "[userOptOut] #nielsen; optOut: '%s'", optOut)
        nielsenSdk.userOptOut(optOut)
    }

    override fun sendID3(payload: String) {
        Logger2.debug(TAG, "[sendID3] #nielsen; payload: '%s'", payload)
        nielsenSdk.sendID3(payload)
    }

    override fun loadMetadata(jsonMetadata: String) {
        Logger2.info(TAG, "[loadMetadata] #nielsen; jsonMetadata: '%s'", jsonMetadata)
        nielsenSdk.loadMetadata(jsonMetadata.toJSONObject())
    }

    override fun play(jsonChannelInfo: String) {
        Logger2.debug(TAG, "[play] #nielsen; jsonChannelInfo: '%s'", jsonChannelInfo)
        nielsenSdk.play(jsonChannelInfo.toJSONObject())
    }

    override fun setPlayheadPosition(positionInSeconds: Long) {
        Logger2.verbose(TAG, "[setPlayheadPosition] #nielsen; positionInSeconds: %s", positionInSeconds)
        nielsenSdk.setPlayheadPosition(positionInSeconds)
    }

    override fun updateOTT(jsonOttInfo: String) {
        Logger2.debug(TAG, "[updateOTT] #nielsen; jsonOttInfo: '%s'", jsonOttInfo)
        nielsenSdk.updateOTT(jsonOttInfo.toJSONObject())
    }

    override fun stop() {
        Logger2.info(TAG, "[stop] #nielsen; no args")
        nielsenSdk.stop()
    }

    override fun end() {
        Logger2.info(TAG, "[end] #nielsen; no args")
        nielsenSdk.end()
    }

    /**
     * SDK notifications are logged only at verbose level, with nothing forwarded; description may
     * be null.
     */
    override fun onAppSdkEvent(timestamp: Long, code: Int, description: String?) {
        Logger2.verbose(
            TAG,
            "[onAppSdkEvent] #nielsen; timestamp: %s, code: %s, description: '%s'",
            timestamp,
            code,
            description
        )
    }
}

private const val TAG = "Nielsen-Gateway"

/**
 * A blank string, such as "" or "   ", becomes an empty JSONObject ({}) instead of being parsed,
 * while non-blank malformed text still makes JSONObject throw.
 */
private fun String.toJSONObject(): JSONObject = if (isBlank()) JSONObject() else JSONObject(this)
