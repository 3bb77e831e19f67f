/*
 * Wraps a SimpleExoPlayer so the rest of the app can drive HLS playback from a plain URL while
 * still using the player through the standard ExoPlayer interfaces. Almost every member forwards
 * straight to the wrapped player, either through Kotlin interface delegation or through explicit
 * overrides. play builds a network-backed HLS source, turns on playWhenReady, and then prepares
 * the player, so playback starts as soon as enough media is buffered. isBehindLiveWindow examines
 * a playback error so a caller can tell a stream that has fallen behind its live window apart from
 * other failures. The companion factory builds the wrapped player and supplies a default track
 * selector when none is given.
 */
package com.cylara.cpc.player.bionic.exo

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.AudioListener
import com.google.android.exoplayer2.audio.AuxEffectInfo
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.exoplayer2.video.spherical.CameraMotionListener
import com.cylara.lib.logger.Logger2

/**
 * ExoPlayer members that are not overridden here are forwarded by Kotlin's `by delegate`. The four
 * component interfaces have no delegation clause, so every one of their members has to be
 * implemented explicitly below. The context, app name and transfer listener are used only when
 * play builds a media source.
 */
class BionicExoPlayer(
        internal val delegate: SimpleExoPlayer,
        private val context: Context,
        private val appName: String,
        private val transferListener: TransferListener?
) :
        ExoPlayer by delegate,
        ExoPlayer.AudioComponent,
        ExoPlayer.MetadataComponent,
        ExoPlayer.TextComponent,
        ExoPlayer.VideoComponent {

    /**
     * Not an override: this member comes from SimpleExoPlayer rather than from the ExoPlayer
     * interfaces, so callers can reach it only through this class's type.
     */
    fun addAnalyticsListener(listener: com.google.android.exoplayer2.analytics.AnalyticsListener) {
        delegate.addAnalyticsListener(listener)
    }

    fun removeAnalyticsListener(listener: com.google.android.exoplayer2.analytics.AnalyticsListener) {
        delegate.removeAnalyticsListener(listener)
    }

    /**
     * Each call builds a fresh source and fully re-prepares, replacing whatever was playing. The
     * stream URL is logged at info level.
     */
    fun play(streamUrl: String) {
        Logger2.info(LOG_TAG, "[play] streamUrl: %s", streamUrl)
        // Assigning through `this` goes to the overridden setPlayWhenReady, which sets it on the
        // delegate. Setting it before prepare means playback begins once the player is ready,
        // without a separate play call.
        this.playWhenReady = true
        val hlsMediaSource = buildHlsMediaSource(streamUrl)
        Logger2.debug(LOG_TAG, "[play] mediaSource: %s", hlsMediaSource)
        // The single-argument prepare resets both the position and the state, so playback starts
        // from the source's default position.
        prepare(hlsMediaSource)
    }

    /**
     *
     * Determines whether the exception was raised because we fell too far behind the
     * live window
     *
     * @param e Exception that was thrown
     * @return Boolean of whether we are behind the live window
     */
    fun isBehindLiveWindow(e: ExoPlaybackException?): Boolean {
        // A missing error is treated as "not behind", which lets callers pass getPlaybackError()
        // directly even when no error occurred.
        if (e == null) {
            return false
        }
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }
        // Walks the whole cause chain, not just the top exception. For example, a
        // BehindLiveWindowException wrapped inside another IOException still returns true. The
        // loop ends when a cause is null.
        var cause: Throwable? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    /**
     * Layers the factories as HLS over a default data source over HTTP, all sharing the same
     * transfer listener.
     */
    private fun buildHlsMediaSource(streamUrl: String): HlsMediaSource {
        val streamUri = Uri.parse(streamUrl)

        // The user agent is built from the app name together with app and platform information
        // taken from the context.
        val userAgent = Util.getUserAgent(context, appName)
        // The arguments are the user agent, the listener, a 30000 ms connect timeout, a 30000 ms
        // read timeout, and false, which disallows redirects that switch between http and https.
        val httpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, transferListener,
                30000,
                30000,
                false)
        // The default factory sends network URIs to the HTTP factory above and handles local
        // schemes, such as files and assets, on its own.
        val defaultDataSourceFactory = DefaultDataSourceFactory(context, transferListener, httpDataSourceFactory)

        // Creates the source without a tag, so getCurrentTag reports whatever the library uses by
        // default for an untagged source.
        return HlsMediaSource.Factory(defaultDataSourceFactory)
                .createMediaSource(streamUri)
    }

    /**
     * These return the delegate's components, not this wrapper. Listeners registered through them
     * therefore go straight to the SimpleExoPlayer, the same place this class's own add/remove
     * methods send them.
     */
    override fun getAudioComponent(): ExoPlayer.AudioComponent? = delegate.audioComponent

    override fun getMetadataComponent(): ExoPlayer.MetadataComponent? = delegate.metadataComponent

    override fun getTextComponent(): ExoPlayer.TextComponent? = delegate.textComponent

    override fun getVideoComponent(): ExoPlayer.VideoComponent? = delegate.videoComponent

    override fun addAudioListener(listener: AudioListener) {
        delegate.addAudioListener(listener)
    }

    /**
     * Overridden explicitly, although the delegation clause would also forward it. Either way,
     * listeners attach to the delegate.
     */
    override fun addListener(listener: Player.EventListener) {
        delegate.addListener(listener)
    }

    override fun addMetadataOutput(output: MetadataOutput) {
        delegate.addMetadataOutput(output)
    }

    override fun addTextOutput(output: TextOutput) {
        delegate.addTextOutput(output)
    }

    override fun addVideoListener(listener: VideoListener) {
        delegate.addVideoListener(listener)
    }


    override fun clearAuxEffectInfo() {
        delegate.clearAuxEffectInfo()
    }

    override fun clearCameraMotionListener(listener: CameraMotionListener) {
        delegate.clearCameraMotionListener(listener)
    }

    override fun clearVideoFrameMetadataListener(listener: VideoFrameMetadataListener) {
        delegate.clearVideoFrameMetadataListener(listener)
    }

    override fun clearVideoSurface() {
        delegate.clearVideoSurface()
    }

    override fun clearVideoSurface(surface: Surface?) {
        delegate.clearVideoSurface(surface)
    }

    override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        delegate.clearVideoSurfaceHolder(surfaceHolder)
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        delegate.clearVideoSurfaceView(surfaceView)
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        delegate.clearVideoTextureView(textureView)
    }

    /**
     * Messages are created by the delegate, so they are delivered through the delegate's playback
     * machinery.
     */
    override fun createMessage(target: PlayerMessage.Target): PlayerMessage = delegate.createMessage(target)

    /**
     * ExoPlayer expects its methods to be called on this looper's thread. Wrapping the player does
     * not change that requirement.
     */
    override fun getApplicationLooper(): Looper = delegate.applicationLooper

    override fun getAudioAttributes(): AudioAttributes = delegate.audioAttributes

    override fun getAudioSessionId(): Int = delegate.audioSessionId

    override fun getBufferedPercentage(): Int = delegate.bufferedPercentage

    override fun getBufferedPosition(): Long = delegate.bufferedPosition

    override fun getContentBufferedPosition(): Long = delegate.contentBufferedPosition

    override fun getContentDuration(): Long = delegate.contentDuration

    override fun getContentPosition(): Long = delegate.contentPosition

    override fun getCurrentAdGroupIndex(): Int = delegate.currentAdGroupIndex

    override fun getCurrentAdIndexInAdGroup(): Int = delegate.currentAdIndexInAdGroup

    override fun getCurrentManifest(): Any? = delegate.currentManifest

    override fun getCurrentPeriodIndex(): Int = delegate.currentPeriodIndex

    override fun getCurrentPosition(): Long = delegate.currentPosition

    override fun getCurrentTag(): Any? = delegate.currentTag

    override fun getCurrentTimeline(): Timeline = delegate.currentTimeline

    override fun getCurrentTrackGroups(): TrackGroupArray = delegate.currentTrackGroups

    override fun getCurrentTrackSelections(): TrackSelectionArray = delegate.currentTrackSelections

    override fun getCurrentWindowIndex(): Int = delegate.currentWindowIndex

    override fun getDuration(): Long = delegate.duration

    override fun getNextWindowIndex(): Int = delegate.nextWindowIndex

    override fun getPlayWhenReady(): Boolean = delegate.playWhenReady

    /**
     * A non-null value here is what isBehindLiveWindow is designed to inspect.
     */
    override fun getPlaybackError(): ExoPlaybackException? = delegate.playbackError

    override fun getPlaybackLooper(): Looper = delegate.playbackLooper

    override fun getPlaybackParameters(): PlaybackParameters = delegate.playbackParameters

    override fun getPlaybackState(): Int = delegate.playbackState

    override fun getPlaybackSuppressionReason(): Int = delegate.playbackSuppressionReason

    override fun getPreviousWindowIndex(): Int = delegate.previousWindowIndex

    override fun getRendererCount(): Int = delegate.rendererCount

    override fun getRendererType(index: Int): Int = delegate.getRendererType(index)

    override fun getRepeatMode(): Int = delegate.repeatMode

    override fun getSeekParameters(): SeekParameters = delegate.seekParameters

    override fun getShuffleModeEnabled(): Boolean = delegate.shuffleModeEnabled

    override fun getTotalBufferedDuration(): Long = delegate.totalBufferedDuration

    override fun getVideoScalingMode(): Int = delegate.videoScalingMode

    override fun getVolume(): Float = delegate.volume

    override fun hasNext(): Boolean = delegate.hasNext()

    override fun hasPrevious(): Boolean = delegate.hasPrevious()

    override fun isCurrentWindowDynamic(): Boolean = delegate.isCurrentWindowDynamic

    override fun isCurrentWindowSeekable(): Boolean = delegate.isCurrentWindowSeekable

    override fun isLoading(): Boolean = delegate.isLoading

    override fun isPlaying(): Boolean = delegate.isPlaying

    override fun isPlayingAd(): Boolean = delegate.isPlayingAd

    override fun next() {
        delegate.next()
    }

    /**
     * play reaches the player through this override, so any extra handling added here also applies
     * to play.
     */
    override fun prepare(mediaSource: MediaSource) {
        delegate.prepare(mediaSource)
    }

    override fun prepare(mediaSource: MediaSource, resetPosition: Boolean, resetState: Boolean) {
        delegate.prepare(mediaSource, resetPosition, resetState)
    }

    override fun previous() {
        delegate.previous()
    }

    /**
     * Releases the delegate; after this neither the delegate nor this wrapper should be used
     * again.
     */
    override fun release() {
        delegate.release()
    }

    override fun removeAudioListener(listener: AudioListener) {
        delegate.removeAudioListener(listener)
    }

    override fun removeListener(listener: Player.EventListener) {
        delegate.removeListener(listener)
    }

    override fun removeMetadataOutput(output: MetadataOutput) {
        delegate.removeMetadataOutput(output)
    }

    override fun removeTextOutput(output: TextOutput) {
        delegate.removeTextOutput(output)
    }

    override fun removeVideoListener(listener: VideoListener) {
        delegate.removeVideoListener(listener)
    }

    /**
     * Forwards to the delegate, which re-prepares its current source after a playback error.
     */
    override fun retry() {
        delegate.retry()
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        delegate.seekTo(windowIndex, positionMs)
    }

    override fun seekTo(positionMs: Long) {
        delegate.seekTo(positionMs)
    }

    /**
     * For a live HLS window the default position is set by the stream's timeline rather than by a
     * fixed offset.
     */
    override fun seekToDefaultPosition() {
        delegate.seekToDefaultPosition()
    }

    override fun seekToDefaultPosition(windowIndex: Int) {
        delegate.seekToDefaultPosition(windowIndex)
    }


    /**
     * A convenience overload that is not an override. It always passes false, so the player does
     * not take over audio focus handling.
     */
    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        delegate.setAudioAttributes(audioAttributes, false)
    }

    /**
     * Callers who want the player to manage audio focus must use this overload and pass true.
     */
    override fun setAudioAttributes(audioAttributes: AudioAttributes, handleAudioFocus: Boolean) {
        delegate.setAudioAttributes(audioAttributes, handleAudioFocus)
    }

    override fun setAudioSessionId(audioSessionId: Int) {
        delegate.audioSessionId = audioSessionId
    }

    override fun setSkipSilenceEnabled(skipSilenceEnabled: Boolean) {
        delegate.skipSilenceEnabled = skipSilenceEnabled
    }

    override fun getSkipSilenceEnabled(): Boolean = delegate.skipSilenceEnabled

    override fun setAuxEffectInfo(auxEffectInfo: AuxEffectInfo) {
        delegate.setAuxEffectInfo(auxEffectInfo)
    }

    override fun setCameraMotionListener(listener: CameraMotionListener) {
        delegate.setCameraMotionListener(listener)
    }

    override fun setForegroundMode(foregroundMode: Boolean) {
        delegate.setForegroundMode(foregroundMode)
    }

    /**
     * play sets the flag through this method, so it always ends up on the delegate.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        delegate.playWhenReady = playWhenReady
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        delegate.setPlaybackParameters(playbackParameters)
    }

    override fun setRepeatMode(repeatMode: Int) {
        delegate.repeatMode = repeatMode
    }

    /**
     * Null is passed through as given; how it is handled is left to the delegate.
     */
    override fun setSeekParameters(seekParameters: SeekParameters?) {
        delegate.setSeekParameters(seekParameters)
    }

    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) {
        delegate.shuffleModeEnabled = shuffleModeEnabled
    }

    override fun setVideoFrameMetadataListener(listener: VideoFrameMetadataListener) {
        delegate.setVideoFrameMetadataListener(listener)
    }

    override fun setVideoScalingMode(mode: Int) {
        delegate.videoScalingMode = mode
    }

    override fun setVideoSurface(surface: Surface?) {
        delegate.setVideoSurface(surface)
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        delegate.setVideoSurfaceHolder(surfaceHolder)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        delegate.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        delegate.setVideoTextureView(textureView)
    }

    override fun setVolume(volume: Float) {
        delegate.volume = volume
    }

    /**
     * The no-argument stop is equivalent to stop(false) in ExoPlayer, so the current timeline and
     * position are kept rather than reset.
     */
    override fun stop() {
        delegate.stop()
    }

    override fun stop(reset: Boolean) {
        delegate.stop(reset)
    }

    companion object {
        /**
         * The tag used for all of this class's log output in play.
         */
        private const val LOG_TAG = "Bionic-ExoPlayer"

        /**
         * Only the context and app name are required. A null track selector is replaced with a
         * DefaultTrackSelector, and a null transfer listener simply leaves data transfers
         * unobserved.
         */
        fun newInstance(
                context: Context,
                appName: String,
                trackSelector: TrackSelector? = null,
                transferListener: TransferListener? = null
        ): BionicExoPlayer {
            // The transfer listener is not given to the builder. It is stored on the wrapper and
            // attached only to the data sources that play creates.
            return BionicExoPlayer(
                    SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
                            .setTrackSelector(trackSelector ?: DefaultTrackSelector(context))
                            .build(),
                    context,
                    appName,
                    transferListener
            )
        }
    }
}
