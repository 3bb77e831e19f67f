package com.cylara.commonui.components.ui.player.live.stillwatching

/**
 * A false result means no dialog was created, so onDismiss is never called for that request.
 */
interface StillWatchingDialogController {

    /**
     * Shows the still-watching dialog. [onDismiss] is invoked with the chosen option when the
     * dialog is dismissed, either by the user or by the auto-close timer.
     * Returns true if the dialog is shown, otherwise false.
     * */
    fun showDialog(onDismiss: (UserOption) -> Unit): Boolean
}
