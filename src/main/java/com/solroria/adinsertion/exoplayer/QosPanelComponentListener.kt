/*
 * Turns two ExoPlayer callbacks into QoS panel events pushed onto the shared Subject, in the order
 * the player reports them.
 */
package com.solroria.adinsertion.exoplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.solroria.androidadinsertion.events.Event
import io.reactivex.subjects.Subject

/** Publishes the state changes and errors of the player the QoS panel watches. */
class QosPanelComponentListener(private val subject: Subject<Event<QosPanelEventType, String>>) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        subject.onNext(QosPanelEventType.PlayerStateChanged.event("playWhenReady=$playWhenReady state=$playbackState"))
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // A null error message becomes an empty string, while the exception itself rides along as
        // the payload.
        subject.onNext(QosPanelEventType.PlayerError.event(error.message ?: "", error))
    }
}
