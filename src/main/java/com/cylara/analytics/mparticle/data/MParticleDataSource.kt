package com.cylara.analytics.mparticle.data

import android.content.Context
import com.cylara.analytics.mparticle.domain.MParticleDispatcher
import com.cylara.lib.logger.Logger2

/**
 * The app's mParticle dispatcher: each event goes to the analytics log, tagged with the stream
 * type and the tracks in use.
 */
class MParticleDataSource(private val context: Context) : MParticleDispatcher {

    override var streamType: String? = null

    private var audioTrack: String? = null
    private var subtitleTrack: String? = null

    override fun playbackStarted() {
        Logger2.info(TAG, "[playbackStarted] #mParticle; streamType: %s", streamType)
    }

    override fun setPlayerTracks(audioTrack: String?, subtitleTrack: String?) {
        this.audioTrack = audioTrack
        this.subtitleTrack = subtitleTrack
    }

    override fun dispatch(event: Any) {
        Logger2.info(TAG, "[dispatch] #mParticle; streamType: %s, audio: %s, subtitle: %s, event: %s",
            streamType, audioTrack, subtitleTrack, event)
    }

    private companion object {
        const val TAG = "MParticleDataSource"
    }
}
