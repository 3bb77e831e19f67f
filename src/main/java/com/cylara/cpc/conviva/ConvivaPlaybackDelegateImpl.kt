/*
 * Reads ExoPlayer's current and buffered positions for Conviva, making sure each read happens on
 * the Android main thread. Both getters go through ensureMainThread, which runs the read directly
 * when already on the main thread, or otherwise blocks the calling thread until the main-thread
 * scheduler has run it. Any failure is logged and reported as 0.
 */
package com.cylara.cpc.conviva

import android.os.Looper
import com.google.android.exoplayer2.Player
import com.cylara.lib.logger.Logger2
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

internal class ConvivaPlaybackDelegateImpl(
    private val player: Player
) : ConvivaPlaybackDelegate {

    override fun getCurrentPosition(): Long {
            return try {
                ensureMainThread {
                    player.currentPosition
                }
            } catch (e: Throwable) {
                Logger2.e(TAG, "[getCurrentPosition] failed: %s", e)
                0L
            }
        }

    override fun getBufferedPosition(): Long {
            return try {
                ensureMainThread {
                    player.bufferedPosition
                }
            } catch (e: Throwable) {
                Logger2.e(TAG, "[getBufferedPosition] failed: %s", e)
                0L
            }
        }

    // The player may only be read on the main thread; other callers block until it answers there.
    private fun ensureMainThread(block: () -> Long): Long {
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // blockingGet rethrows a failure from the read, which the getters catch and turn into
            // 0.
            Single.fromCallable { block() }
                .subscribeOn(uiScheduler)
                .blockingGet()
        }
    }

    private val uiScheduler: Scheduler get() = AndroidSchedulers.mainThread()

    companion object {
        private const val TAG = "ConvivaPlaybackDelegate"
    }
}
