/*
 * Wraps a player listener and forwards every callback to the delegate, except repeat errors for
 * one URI. Load errors and HTTP source errors record their URI in one FailedUri, and a second
 * error for that same URI is swallowed. Playback starting or a load completing clears the record,
 * so the next failure of that URI is dispatched again.
 */
package com.cylara.cpc.player.middleware

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.cylara.cpc.player.MediaLoadCompleted
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.PlayerListener
import com.cylara.lib.logger.Logger2

internal
abstract class PlayerDuplicateErrorFilter<T: PlayerListener>(private val delegate: T) :
    PlayerListener by delegate,
    PlayerMiddleware
{

    // Shared by the load-error and player-error paths, so an HTTP player error following a load
    // error for the same URI is also suppressed.
    private val failedUri = FailedUri()

    override
    fun onPlayerPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // Only a change to playing clears the record; pausing keeps a pending failure
            // suppressed.
            if (failedUri.drop()) {
                Logger2.info("PlayerDupErrorFilter", "[onPlayerPlayingChanged] drop error (isPlaying: %s)", isPlaying)
            }
        }

        delegate.onPlayerPlayingChanged(isPlaying)
    }

    override
    fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) {
        if (failedUri.drop()) {
            Logger2.info("PlayerDupErrorFilter", "[onMediaSourceLoadCompleted] drop error (completed: %s)", completed)
        }

        delegate.onMediaSourceLoadCompleted(completed)
    }

    override
    fun onMediaSourceLoadError(error: MediaLoadError) {
        // Errors with no URI are always dispatched and leave the record unchanged.
        val dispatch = error.uri?.let { failedUri.fail(it) } ?: true
        if (dispatch) {
            Logger2.error("PlayerDupErrorFilter", "[onMediaSourceLoadError] dispatch error: %s", error)
            delegate.onMediaSourceLoadError(error)
        }
    }

    override
    fun onPlayerError(error: PlayerError) {
        val dispatch = when (val throwable: Throwable? = error.cause) {
            is ExoPlaybackException -> {
                when (throwable.type) {
                    // Only source-type failures caused by an HTTP data source are filtered; every
                    // other cause or type is dispatched.
                    ExoPlaybackException.TYPE_SOURCE -> {
                        val sourceException = throwable.sourceException

                        when {
                            sourceException is HttpDataSource.HttpDataSourceException -> failedUri.fail(sourceException.dataSpec?.uri?.toString() ?: "")
                            else -> true
                        }
                    }

                    else -> true
                }
            }

            else -> true
        }

        if (dispatch) {
            Logger2.error("PlayerDupErrorFilter", "[onPlayerError] dispatch error: %s", error)
            delegate.onPlayerError(error)
        }
    }
}
