/*
 * A full-screen prompt asking whether the viewer is still watching. However it closes, its dismiss
 * listener passes the last recorded option to onDismiss. That option is NO unless a button or
 * dismissWithOption set it first.
 */
package com.cylara.commonui.components.ui.player.live.stillwatching

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.cylara.commonui.R

class StillWatchingDialog(
    context: Context,
    private val onDismiss: (UserOption) -> Unit,
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private var userOption = UserOption.NO

    init {
        setOnDismissListener { onDismiss(userOption) }

        val listener = View.OnClickListener { input ->
            userOption = when (input.id) {
                R.id.btnNo -> UserOption.NO
                else -> UserOption.YES
            }
            dismiss()
        }

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.still_watching_dialog, null).apply {
                findViewById<AppCompatButton>(R.id.btnYes)?.setOnClickListener(listener)
                findViewById<AppCompatButton>(R.id.btnNo)?.setOnClickListener(listener)
            }

        setContentView(view)
    }

    /**
     * Lets a caller close the dialog with a chosen option, which the dismiss listener then
     * reports.
     */
    fun dismissWithOption(userOption: UserOption) {
        this.userOption = userOption
        super.dismiss()
    }
}
