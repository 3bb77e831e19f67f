/*
 * Forwards player, ad, language, bitrate and error events to the shared ConvivaSingleton, but only
 * while the singleton's current session id equals the id this gateway has recorded.
 * ensureSessionStarted or initializeSessionId must run first to record that id. Until then, the
 * reporting methods go through ensureSessionId and drop their call without notice. Context and
 * metadata come from the two constructor lambdas at the moment of each call, so they reflect
 * current state rather than construction-time values.
 */
package com.cylara.cpc.player.analytics.conviva

import android.content.Context
import com.conviva.api.player.PlayerStateManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.conviva.ConvivaAdBreakPayload
import com.cylara.cpc.conviva.ConvivaAdPayload
import com.cylara.cpc.conviva.ConvivaPlaybackDelegate
import com.cylara.cpc.conviva.ConvivaSingleton
import java.util.HashMap

class ConvivaGatewayImpl(
    private val getContext: () -> Context?,
    private val getMetadata: () -> ConvivaMetadata
) : ConvivaGateway {

    /**
     * The id this gateway treats as its own session; each forwarded call compares it with the
     * singleton's live id.
     */
    private val sessionId = SessionId()

    /**
     * Looked up on every call rather than cached, so each check reads the singleton's current
     * session id.
     */
    internal fun getConvivaInstance(): ConvivaSingleton {
        return ConvivaSingleton.getInstance()
    }

    override fun initializeSessionId() {
        val invalidSessionId = sessionId.value
        val currentSessionId = getConvivaInstance().convivaSessionId
        // -1 means the singleton has no active session; the stored id is then left as it was.
        if (currentSessionId == -1) {
            return
        }

        sessionId.value = currentSessionId
    }

    override fun invalidateMetadata() {
        // The session check runs before getMetadata, so metadata is not even read when the session
        // does not match.
        ensureSessionId("invalidateMetadata") {
            val (name, payload) = getMetadata()
            // A metadata pair whose payload is null is skipped rather than sent.
            if (payload == null) {
                return@ensureSessionId
            }
            getConvivaInstance().setMetadata(name, payload)
        }
    }

    override fun ensureSessionStarted() {
        val currentSessionId = getConvivaInstance().convivaSessionId
        val sessionIdValue = sessionId.value
        val context = getContext()
        // Without a context no session can be created, so the stored id stays unchanged.
        if (context == null) {
            return
        }

        // Three cases: -1 falls through to creation, a match returns, and a different active id
        // also falls through, so this gateway adopts whatever id ensureConvivaSessionCreated
        // returns.
        if (currentSessionId == -1) {
            // Conviva session hasn't been started yet, attempt to start now before continuing
        } else if (currentSessionId == sessionIdValue) {
            // Session is already started, nothing to do
            return
        }
        val (_, metadata) = getMetadata()
        val newSessionId = getConvivaInstance().ensureConvivaSessionCreated(context, metadata)
        // Example: stored 5, singleton at -1, creation returns 7, so 7 is stored and later calls
        // are forwarded; if it returned 5, nothing changes.
        if (newSessionId == sessionIdValue) {
            return
        }

        sessionId.value = newSessionId
    }

    override fun setLanguage(
        audioLanguage: String,
        ccLanguage: String
    ) {
        ensureSessionId("setLanguage") {
            getConvivaInstance().setLanguage(audioLanguage, ccLanguage)
        }
    }

    override fun setStreamUrl(streamUrl: String) {
        ensureSessionId("setStreamUrl") {
            getConvivaInstance().setStreamUrl(streamUrl)
        }
    }

    override fun setClientMeasureInterface(playbackDelegate: ConvivaPlaybackDelegate) {
        ensureSessionId("setClientMeasureInterface") {
            getConvivaInstance().setClientMeasureInterface(playbackDelegate)
        }
    }

    override fun reportPlayerPause(isBackground: Boolean) {
        ensureSessionId("reportPlayerPause") {
            getConvivaInstance().reportPlayerPause(isBackground)
        }
    }

    override fun reportPlayerResume() {
        ensureSessionId("reportPlayerResume") {
            getConvivaInstance().reportPlayerResume()
        }
    }

    override fun setBitrate(bitrateKbps: Int) {
        ensureSessionId("setBitrate") {
            getConvivaInstance().setBitrate(bitrateKbps)
        }
    }

    override fun setAdBitrate(bitrateKbps: Int) {
        ensureSessionId("setAdsBitrate") {
            getConvivaInstance().setAdsBitrate(bitrateKbps)
        }
    }

    override fun adBreakEventStart(adBreakId: String, payload: ConvivaAdBreakPayload) {
        ensureSessionId("adBreakEventStart") {
            // The ad break fields are copied into a map under the keys podDuration, podPosition
            // and podIndex before being handed to adBreakStart.
            val map: HashMap<String, Any?> = HashMap()
            map["podDuration"] = payload.podDuration
            map["podPosition"] = payload.podPosition
            map["podIndex"] = payload.podIndex
            getConvivaInstance().adBreakStart(map)
        }
    }

    override fun adInstanceEventStart(
        adInstanceId: String,
        payload: ConvivaAdPayload
    ) {
        ensureSessionId("adInstanceEventStart") {
            getConvivaInstance().adInstanceStart(payload)
        }
    }

    override fun adInstanceEventEnd(adInstanceId: String) {
        ensureSessionId("adInstanceEventEnd") {
            getConvivaInstance().adInstanceEnd()
        }
    }

    override fun adBreakEventEnd(adBreakId: String) {
        ensureSessionId("adBreakEventEnd") {
            // The break is closed with an empty map, so no pod details accompany the end event.
            getConvivaInstance().adBreakEnd(HashMap())
        }
    }

    override fun setPlayerState(playerState: ConvivaPlayerState) {
        ensureSessionId("setPlayerState") {
            getConvivaInstance().convivaPlayerState(toConvivaPlayerState(playerState))
        }
    }

    override fun setAdPlayerState(playerState: ConvivaPlayerState) {
        ensureSessionId("setAdPlayerState") {
            getConvivaInstance().convivaAdPlayerState(toConvivaPlayerState(playerState))
        }
    }

    override fun seek(time: Int) {
        ensureSessionId("seek") {
            getConvivaInstance().convivaSeek(time)
        }
    }

    override fun reportPlayerError(error: Throwable?) {
        ensureSessionId("reportPlayerError") {
            // ExoPlaybackException types map to specific observers, and unlisted types map to the
            // undefined-type observer. Any other throwable, or null (null is not an
            // ExoPlaybackException), maps to the generic observer.
            val observer = if (error is ExoPlaybackException) {
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> CloudpathShared.CPErrorObserver.ExoPlayerMediaSourceException
                    ExoPlaybackException.TYPE_RENDERER -> CloudpathShared.CPErrorObserver.ExoPlayerRendererException
                    ExoPlaybackException.TYPE_UNEXPECTED -> CloudpathShared.CPErrorObserver.ExoPlayerUnexpectedException
                    ExoPlaybackException.TYPE_REMOTE -> CloudpathShared.CPErrorObserver.ExoPlayerRemoteException
                    else -> CloudpathShared.CPErrorObserver.ExoPlayerExoPlaybackUndefinedException
                }
            } else {
                CloudpathShared.CPErrorObserver.ExoPlayerGenericException
            }
            getConvivaInstance().convivaErrorReporting(observer, true)
        }
    }

    override fun reportMediaLoadError(error: String) {
        ensureSessionId("reportPlayerError") {
            // Every media load failure is reported with this one fixed observer.
            val observer = CloudpathShared.CPErrorObserver.CloudpathErrorVideoLoadFailure
            getConvivaInstance().convivaErrorReporting(observer, true)
        }
    }

    override fun endSession() {
        // The session is ended only if it is still this gateway's session; the stored id is not
        // cleared here.
        ensureSessionId("endSession") {
            getConvivaInstance().endConvivaSession()
        }
    }

    /**
     * The when has no else, so adding a ConvivaPlayerState constant stops compilation until it is
     * mapped here.
     */
    internal fun toConvivaPlayerState(state: com.cylara.cpc.player.analytics.conviva.ConvivaPlayerState): PlayerStateManager.PlayerState {
        return when (state) {
            ConvivaPlayerState.STOPPED -> PlayerStateManager.PlayerState.STOPPED
            ConvivaPlayerState.PLAYING -> PlayerStateManager.PlayerState.PLAYING
            ConvivaPlayerState.BUFFERING -> PlayerStateManager.PlayerState.BUFFERING
            ConvivaPlayerState.PAUSED -> PlayerStateManager.PlayerState.PAUSED
            ConvivaPlayerState.UNKNOWN -> PlayerStateManager.PlayerState.UNKNOWN
        }
    }

    // Runs the block only while the active Conviva session is the one tracked here
    private fun ensureSessionId(
        operation: String,
        block: () -> Unit
    ) {
        // The stored id is read before the live id, and the block runs only if both checks pass.
        val sessionIdValue = sessionId.value
        val currentSessionId = getConvivaInstance().convivaSessionId
        if (currentSessionId == -1) {
            return
        }
        // Example: stored 5 and live 6 means another session is active, so the block is skipped
        // and nothing is sent.
        if (currentSessionId != sessionIdValue) {
            return
        }
        block()
    }
}
