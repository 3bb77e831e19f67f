/*
 * Builds an NBCS auth payload and posts it through NbcsHttpExecutor. The token and resource come
 * from entitlement data when it holds them, otherwise from the player vars, and every Leap source
 * is listed as a CDN candidate. videoSource.sourceUrl is then rewritten with the tokenized URL the
 * reply gives for its CDN. Both the payload and the parsed reply are dispatched to the
 * PlayerStateStore. A failed POST or reply parse only dispatches an AuthErrorEvent, and the
 * unchanged source is still returned.
 */
package com.solroria.adinsertion.auth

import android.util.Base64
import com.solroria.adinsertion.auth.model.EntitlementData
import com.solroria.adinsertion.auth.multicdn.TgsRequestCdn
import com.solroria.adinsertion.events.AuthErrorEvent
import com.solroria.adinsertion.exoplayer.model.EventConfig
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.adinsertion.store.actions.MultiCdnAuthResponseReceived
import com.solroria.adinsertion.store.actions.NbcsAuthPayloadUpdatedAction
import com.solroria.androidadinsertion.model.PlayerVars
import com.solroria.androidadinsertion.model.VideoSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.Charset

class NbcsAuthApplier(val authFromLeap: AuthFromLeap,
                      val videoSource: VideoSource,
                      val httpExecutor: NbcsHttpExecutor,
                      val config: EventConfig,
                      val playerVars: PlayerVars,
                      val authenticationType: String,
                      val allLeapSources: List<VideoSource>,
                      val entitlementData: EntitlementData? = null,
                      val store: PlayerStateStore) {
    /**
     * Anything thrown inside performRequest, such as a URLDecoder error from encodeResource,
     * reaches the Single's error path. There an AuthErrorEvent is dispatched and the error is
     * logged before it is passed to the subscriber.
     */
    fun apply(): Single<VideoSource> {
        return Single.create<VideoSource> {
            it.onSuccess(performRequest())
        }.subscribeOn(Schedulers.io())
                .doOnError {
                    store.dispatchOutboundEvent(AuthErrorEvent.createAuthErrorEvent("Error applying NBCS Auth"))
                    Timber.tag(TAG).e(it, "Error applying NBCS Auth")
                }
    }

    @Throws(UnsupportedEncodingException::class)
    private fun performRequest(): VideoSource {
        val authToken = decodeToken(determineToken())
        val resource = encodeResource(determineResource())

        val cdns = allLeapSources.map {
            TgsRequestCdn(it.cdn, it.sourceUrl)
        }

        // Auth endpoint from the player vars, null when not set or empty
        val nbcsgAuthEndpoint = if (playerVars.nbcsgAuthEndpoint == null || playerVars.nbcsgAuthEndpoint!!.isEmpty()) {
            null
        } else {
            playerVars.nbcsgAuthEndpoint
        }

        //create payload for post call
        val authPayloadData = NbcsAuthPayload(
                authFromLeap.requestorId,
                videoSource.pid,
                "NBCSports",
                "v1",
                "android",
                authToken,
                resource,
                config.sport,
                authenticationType,
                cdns)

        // Dispatched before the POST, so the store holds the payload even when the request fails.
        store.dispatch(NbcsAuthPayloadUpdatedAction(authPayloadData))
        //post call
        try {
            val multiCdnJsonString = httpExecutor.executeRequest(authPayloadData, authenticationType, nbcsgAuthEndpoint)
            var multiCdnAuthResponse = NbcMultiCdnAuthResponse(multiCdnJsonString)
            store.dispatch(MultiCdnAuthResponseReceived(multiCdnAuthResponse))
            // Changes the passed-in VideoSource in place. Without a matching entry, sourceUrl
            // becomes the trimmed original.
            videoSource.sourceUrl = multiCdnAuthResponse.tokenizedUrl(videoSource.cdn, videoSource.sourceUrl)
        } catch (e: Exception) {
            Timber.e("Error making auth POST: $e")
            store.dispatchOutboundEvent(AuthErrorEvent.createAuthErrorEvent("Error with auth POST"))
        }

        return videoSource
    }

    private fun determineToken(): String? {
        return entitlementData?.token ?: playerVars.token
    }

    /**
     * A null or empty token gives "" after an error event. Otherwise "+" is shielded as %2B so
     * decoding does not turn it into a space: "a+b%3D" becomes "a+b=". On a decoding error the raw
     * token is kept.
     */
    private fun decodeToken(token: String?): String {
        if (token.isNullOrEmpty()) {
            store.dispatchOutboundEvent(AuthErrorEvent.createAuthErrorEvent("Invalid auth response, null or empty token"))
            Timber.e("Warning: Null or Empty Token Received")
            return ""
        }
        return try {
            val encoded = token.replace("+", "%2B")
            val decoded = URLDecoder.decode(encoded, "UTF-8")
            decoded.replace("%2B", "+")
        } catch (e: Exception) {
            store.dispatchOutboundEvent(AuthErrorEvent.createAuthErrorEvent("Invalid auth response, error decoding token"))
            Timber.v(e, "Error decoding token")
            token
        }

    }

    private fun determineResource(): String? {
        return entitlementData?.resource ?: playerVars.resource
    }

    @Throws(UnsupportedEncodingException::class)
    private fun encodeResource(resource: String?): String {
        if (resource.isNullOrEmpty()) return ""
        val encoded = resource.replace("+", "%2B")
        val decoded = URLDecoder.decode(encoded, "UTF-8")
        val replaced = decoded.replace("%2B", "+")

        return Base64.encodeToString(replaced.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
    }

    companion object {
        private val TAG = "NbcsAuthApplier"
    }
}
