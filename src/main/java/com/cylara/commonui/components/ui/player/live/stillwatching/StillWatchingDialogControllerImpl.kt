/*
 * Shows the still-watching dialog for a weakly held fragment and closes it with NO once timeoutMs
 * passes on uiScheduler. showDialog returns false without showing anything if the fragment or its
 * context is gone. Otherwise it shows the dialog and starts an auto-close timer. The timer field
 * holds at most one pending auto-close. Scheduling disposes the previous one, and any dismissal
 * disposes it before calling the caller's onDismiss.
 */
package com.cylara.commonui.components.ui.player.live.stillwatching

import android.content.Context
import androidx.fragment.app.Fragment
import com.cylara.lib.logger.Logger2
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class StillWatchingDialogControllerImpl(
    private val fragmentRef: WeakReference<Fragment>,
    private val timeoutMs: Long,
    private val uiScheduler: Scheduler,
) : StillWatchingDialogController {

    private var timer: Disposable? = null

    init {
        Logger2.i(TAG, "<init> #stillwatching; fragment: %s", fragmentRef.get())
    }

    override fun showDialog(onDismiss: (UserOption) -> Unit): Boolean {
        val fragment = when (val fragment = fragmentRef.get()) {
            null -> {
                Logger2.w(
                    TAG,
                    "[showDialog] #stillwatching; rejected (fragment is null)"
                )
                return false
            }

            else -> {
                Logger2.d(
                    TAG,
                    "[showDialog] #stillwatching; fragment: %s",
                    fragment
                )
                fragment
            }
        }

        val context = when (val context = fragment.context) {
            null -> {
                Logger2.w(
                    TAG,
                    "[showDialog] #stillwatching; rejected (context is null)"
                )
                return false
            }

            else -> context
        }

        createDialog(context = context) {
            // Cancels the pending auto-close so it cannot fire after the user has already
            // answered.
            timer?.dispose()
            onDismiss.invoke(it)
        }.also {
            scheduleAutoClose(it)
        }

        return true
    }

    private fun scheduleAutoClose(dialog: StillWatchingDialog) {
        Logger2.d(
            TAG,
            "[scheduleAutoClose] #stillwatching; 60 seconds; dialog: %s",
            dialog
        )

        // Disposing first means a second showDialog call cancels the earlier dialog's auto-close.
        // That earlier dialog then closes only by other means.
        timer?.dispose()
        timer = Single.timer(timeoutMs, TimeUnit.MILLISECONDS, uiScheduler)
            .subscribe { _ -> performAutoClose(dialog) }
    }

    private fun performAutoClose(dialog: StillWatchingDialog) {
        dialog.apply {
            Logger2.v(
                TAG,
                "[performAutoClose] #stillwatching; isShowing: %s, dialog: %s",
                isShowing,
                dialog
            )
            // Skips a dialog that is no longer showing, so an already answered dialog is not
            // forced to NO.
            if (isShowing) {
                dismissWithOption(UserOption.NO)
            }
        }
    }

    private fun createDialog(
        context: Context,
        onDismissCallback: (UserOption) -> Unit,
    ): StillWatchingDialog {
        // The dialog is shown as soon as it is built, so callers always get back a visible dialog.
        return StillWatchingDialog(context, onDismissCallback).apply {
            show()
        }
    }

    private companion object {
        private const val TAG = "StillWatchingDialogCtrl"
    }
}
