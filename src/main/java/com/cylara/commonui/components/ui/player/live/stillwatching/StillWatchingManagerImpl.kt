/*
 * Runs the still-watching cycle. start arms a timeoutMs timer on uiScheduler that asks the dialog
 * controller for its prompt, and playback is paused only if the dialog actually appears. A YES
 * answer resumes playback and calls start again for the next round, while NO calls
 * playbackHandler.close. stop cancels any pending timer, and start does nothing while
 * SessionManager2.isLdEnabled() is false.
 */
package com.cylara.commonui.components.ui.player.live.stillwatching

import com.cylara.lib.logger.Logger2
import com.cylara.logic.managers.SessionManager2
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class StillWatchingManagerImpl(
    private val dialogController: StillWatchingDialogController,
    private val playbackHandler: StillWatchingManager.PlaybackController,
    private val timeoutMs: Long,
    private val uiScheduler: Scheduler,
) : StillWatchingManager {
    private var timer: Disposable? = null

    override fun start() {
        if (SessionManager2.isLdEnabled().not()) {
            Logger2.w(
                TAG,
                "[start] #stillwatching; rejected (LD disabled)"
            )
            return
        }

        Logger2.d(
            TAG,
            "[start] #stillwatching; liveStillWatchingTimeInMs: %s",
            timeoutMs
        )

        // Re-arming replaces any earlier timer, so repeated start calls leave a single pending
        // prompt.
        timer?.dispose()
        timer = Single.timer(timeoutMs, TimeUnit.MILLISECONDS, uiScheduler)
            .subscribe { _ -> showDialog() }
    }


    override fun stop() {
        Logger2.d(
            TAG,
            "[stop] #stillwatching; watchTimer: %s",
            timer
        )

        timer?.dispose()
        timer = null
    }

    private fun showDialog() {
        dialogController.showDialog {
            Logger2.v(
                TAG,
                "[showDialog] #stillwatching; userOption: %s",
                it
            )
            when (it) {
                UserOption.YES -> {
                    playbackHandler.resume()
                    // Restarting after YES makes the prompt recur after each further timeoutMs. If
                    // LD was turned off in the meantime, this call does nothing and no more
                    // prompts come.
                    start()
                }

                UserOption.NO -> playbackHandler.close()
            }
        }.let {
            Logger2.d(
                TAG,
                "[showDialog] #stillwatching; dialogShown: %s",
                it
            )
            // Pausing only when the dialog was shown keeps playback running when no fragment or
            // context was available.
            if (it) {
                playbackHandler.pause()
            }
        }
    }

    private companion object {
        private const val TAG = "StillWatchingManager"
    }
}
