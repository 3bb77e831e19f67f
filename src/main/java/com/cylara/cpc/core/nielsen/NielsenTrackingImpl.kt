/*
 * Turns player and ad lifecycle events into NielsenGateway calls while tracking the current
 * content type and player state. start() serializes the asset metadata with Gson and keeps it, so
 * it can be reloaded after resume and after an ad break. Ad instances load their own metadata and
 * report a per-tick counter instead of the player position. playheadPosition, fed by a periodic
 * tracker, forwards positions only while the state is Playing and only when the position changes.
 * clearData resets type, state and metadata between sessions.
 */
package com.cylara.cpc.core.nielsen

import com.google.gson.Gson
import com.cylara.cpc.player.analytics.nielsen.NielsenGateway
import com.cylara.lib.logger.Logger2

class NielsenTrackingImpl(
    private val nielsenSdk: NielsenGateway
): NielsenTracking {

    private val gson = Gson()

    /**
     * Chooses the playheadPosition branch: Ad reports the counter, VideoContent the player
     * position, None nothing.
     */
    private var contentType: NielsenContentType = NielsenContentType.None
        set(value) {
            Logger2.verbose("Nielsen-Tracking", "[setContentType] %s <= %s", value, field)
            field = value
        }

    /**
     * Only Playing lets playheadPosition report; Stopped, Seeking, Buffering and None drop every
     * tick.
     */
    private var state: NielsenPlayerState = NielsenPlayerState.None
        set(value) {
            Logger2.verbose("Nielsen-Tracking", "[setState] %s <= %s", value, field)
            field = value
        }

    /**
     * Gson JSON of the last asset metadata, reused by resume, onAdBreakStart and
     * onAdBreakComplete.
     */
    private var currentContentMetadata = ""

    private var currentAdMetadata = ""

    /**
     * Seconds reported inside the current ad instance; it restarts at 0 on each onAdInstanceStart.
     */
    private var adBreakInstanceDuration = 0L

    /**
     * When true, content positions are not forwarded even in the VideoContent state.
     */
    private var holdPlayheadTracking = false

    /**
     * Last position seen, used to drop repeated ticks, e.g. 10, 10, 11 forwards only 10 and 11.
     */
    private var lastPositionInSeconds: Long = 0L

    private var calledInitialMetadata = false

    override fun getGateway(): NielsenGateway {
        return nielsenSdk
    }

    override fun getOptOutUrl(): String {
        return nielsenSdk.userOptOutURLString
    }

    /**
     * Maps the gateway's boolean to "1" when opted out, otherwise "0".
     */
    override fun getOptOutStatus(): String {
        return if (nielsenSdk.optOutStatus) "1" else "0"
    }

    override fun getDemographicId(): String {
        return nielsenSdk.demographicId
    }

    override fun setOptOut(optOutChoice: String) {
        Logger2.info("Nielsen-Tracking", "[setOptOut] #nielsen; optOutChoice: '%s'", optOutChoice)

        nielsenSdk.userOptOut(optOutChoice)
    }

    override fun sendId3tag(id3tag: String) {
        Logger2.info("Nielsen-Tracking", "[sendId3tag] #nielsen; id3tag: '%s'", id3tag)

        nielsenSdk.sendID3(id3tag)
    }

    override fun start(assetMetadata: NielsenAssetMetadata) {
        Logger2.info("Nielsen-Tracking", "[start] #nielsen; contentType: %s, assetMetadata: %s", contentType, assetMetadata)

        holdPlayheadTracking = false

        val nielsonMetadata = gson.toJson(assetMetadata)

        currentContentMetadata = nielsonMetadata

        // Must be set before any playhead tick so that positions take the content branch.
        contentType = NielsenContentType.VideoContent

        nielsenSdk.loadMetadata(nielsonMetadata)

        nielsenSdk.play(currentContentMetadata)

        // Playing opens the gate in playheadPosition for the tracker's ticks.
        setStatePlaying()
    }

    override fun complete() {
        Logger2.info("Nielsen-Tracking", "[complete] #nielsen; no args")

        setStateStop()

        nielsenSdk.end()
    }

    override fun resume() {
        Logger2.info("Nielsen-Tracking", "[resume] #nielsen; contentType: %s, state: %s", contentType, state)

        // With no content type the hold is set, and it stays set until start or onAdBreakComplete
        // clears it.
        holdPlayheadTracking = contentType is NielsenContentType.None

        // Only content metadata is reloaded; an ad in progress keeps the metadata it already
        // loaded.
        when (contentType) {
            is NielsenContentType.VideoContent -> {
                val uploadMetadata = currentContentMetadata

                Logger2.debug("Nielsen-Tracking", "[resume] #nielsen; uploadMetadata: %s", uploadMetadata)

                nielsenSdk.loadMetadata(uploadMetadata)

                calledInitialMetadata = true
            }
            else -> Unit
        }

        setStatePlaying()
    }

    override fun pause() {
        Logger2.info("Nielsen-Tracking", "[pause] #nielsen; contentType: %s, state: %s", contentType, state)

        // Stopped makes playheadPosition drop ticks until a later call sets Playing.
        setStateStop()

        nielsenSdk.stop()
    }

    override fun playing() {
        Logger2.info("Nielsen-Tracking", "[playing] #nielsen; contentType: %s, state: %s", contentType, state)

        setStatePlaying()
    }

    override fun seekStart() {
        Logger2.info("Nielsen-Tracking", "[seekStart] #nielsen; no args")

        // Seeking blocks reporting; seekComplete changes nothing, so reporting resumes only after
        // playing, resume or bufferComplete.
        state = NielsenPlayerState.Seeking
    }

    override fun seekComplete() {
        // Do nothing
    }

    override fun bufferStart() {
        Logger2.info("Nielsen-Tracking", "[bufferStart] #nielsen; no args")

        state = NielsenPlayerState.Buffering
    }

    override fun bufferComplete() {
        Logger2.info("Nielsen-Tracking", "[bufferComplete] #nielsen; no args")

        setStatePlaying()
    }

    override fun error() {
        // Do nothing
    }

    override fun error(shouldStop: Boolean) {
        Logger2.error("Nielsen-Tracking", "[error] #nielsen; shouldStop: %s", shouldStop)

        // A false flag only logs; state and gateway are left as they are.
        if (shouldStop) {
            setStateStop()

            nielsenSdk.stop()
        }
    }

    override fun onAdBreakStart() {
        Logger2.info("Nielsen-Tracking", "[onAdBreakStart] #nielsen; contentType: %s, state: %s", contentType, state)

        nielsenSdk.play(currentContentMetadata)

        // Holds content positions for the whole break, so only ad instances report until
        // onAdBreakComplete.
        holdPlayheadTracking = true

        setStatePlaying()
    }

    override fun onAdInstanceStart(type: NielsenContentType, assetId: String) {
        Logger2.debug("Nielsen-Tracking", "[onAdInstanceStart] #nielsen; type: %s, assetId: %s", type, assetId)

        // Each ad instance reports from 0, e.g. player ticks 40, 41, 42 send 0, 1, 2.
        adBreakInstanceDuration = 0L

        contentType = type

        // Built from contentType after the assignment, so Ad() puts "ad" into the type field.
        val nielsonAdMetadata = gson.toJson(
            NielsenAdMetadata(
                type = contentType.value,
                assetId = assetId
            )
        )

        nielsenSdk.loadMetadata(nielsonAdMetadata)

        currentAdMetadata = nielsonAdMetadata
    }

    override fun onAdInstanceComplete() {
        Logger2.info("Nielsen-Tracking", "[onAdInstanceComplete] #nielsen; contentType: %s", contentType)

        // Only an Ad content type triggers stop; a None or VideoContent type leaves the gateway
        // alone.
        if (contentType is NielsenContentType.Ad) {
            nielsenSdk.stop()
        }
    }

    override fun onAdBreakComplete() {
        Logger2.info("Nielsen-Tracking", "[onAdBreakComplete] #nielsen; contentType: %s", contentType)

        // Switching back to VideoContent makes later ticks report the player position again.
        contentType = NielsenContentType.VideoContent

        nielsenSdk.stop()

        // Reloads the saved content metadata after stopping the ad; the state is left unchanged.
        nielsenSdk.loadMetadata(currentContentMetadata)

        holdPlayheadTracking = false
    }

    override fun playheadPosition(positionInSeconds: Long) {
        if (state != NielsenPlayerState.Playing) {
            return
        }

        val lastPosition = lastPositionInSeconds

        // The check runs before the branch, so an ad whose player position stalls also stops
        // advancing its counter.
        if (lastPosition == positionInSeconds) {
            return
        }

        Logger2.debug("Nielsen-Tracking", "[playheadPosition] #nielsen; state: %s, contentType: %s, positionInSeconds(%s): %s", state, contentType, lastPosition, positionInSeconds)

        when (contentType) {
            is NielsenContentType.Ad -> {
                nielsenSdk.setPlayheadPosition(adBreakInstanceDuration)
                adBreakInstanceDuration += 1L
            }
            is NielsenContentType.VideoContent -> {
                // During an ad break the content type is only Ad before an instance starts, so
                // this hold covers the None and VideoContent gaps.
                if (!holdPlayheadTracking) nielsenSdk.setPlayheadPosition(positionInSeconds)
            }
            else -> Unit
        }

        lastPositionInSeconds = positionInSeconds
    }

    override fun chapterStart(map: Map<String, *>) {
        // Do nothing
    }

    override fun chapterEnd() {
        // Do nothing
    }

    override fun adBreak(map: Map<String, *>) {
        // Do nothing
    }

    override fun bitrate(currentBitrate: Int) {
        // Do nothing
    }

    override fun trackVideoUnload() {
        // Do nothing
    }

    /**
     * lastPositionInSeconds, holdPlayheadTracking and the ad counter keep their values here.
     */
    override fun clearData() {
        Logger2.info("Nielsen-Tracking", "[clearData] #nielsen; no args")

        contentType = NielsenContentType.None

        state = NielsenPlayerState.None

        currentAdMetadata = ""

        currentContentMetadata = ""
    }

    private fun setStateStop() {
        Logger2.debug("Nielsen-Tracking", "[setStateStop] #nielsen; state: %s, contentType: %s", state, contentType)

        state = NielsenPlayerState.Stopped
    }

    private fun setStatePlaying() {
        Logger2.debug("Nielsen-Tracking", "[setStatePlaying] #nielsen; state: %s, contentType: %s", state, contentType)

        // Skipping the assignment avoids a second verbose setter log when the state is already
        // Playing.
        if (state == NielsenPlayerState.Playing) return

        state = NielsenPlayerState.Playing
    }

    /**
     * Connect and disconnect take the same path; only the config contents tell the gateway which
     * one happened.
     */
    override fun onChromecastConnected(chromecastConfig: NielsenChromecastConfig) {
        Logger2.info("Nielsen-Tracking", "[onChromecastConnected] #nielsen; chromecastConfig: %s", chromecastConfig)

        val data = gson.toJson(chromecastConfig)

        nielsenSdk.updateOTT(data)
    }

    override fun onChromecastDisconnected(chromecastConfig: NielsenChromecastConfig) {
        Logger2.info("Nielsen-Tracking", "[onChromecastDisconnected] #nielsen; chromecastConfig: %s", chromecastConfig)

        val data = gson.toJson(chromecastConfig)

        nielsenSdk.updateOTT(data)
    }

}
