/*
 * A reusable confirm dialog. AlertDialogBuilder packs resolved strings into a Parcelable Input,
 * stores it in the fragment arguments and shows the fragment through the target's child fragment
 * manager. onAttach looks up listeners on the host activity, or else on the parent fragment.
 * onCreate restores and validates Input, and the view is data-bound to it. A button click
 * dismisses the dialog and then reports the request code and payload, which lets one host tell
 * several dialogs apart.
 */
package com.cylara.lib.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.cylara.lib.android.ui.R
import com.cylara.lib.android.ui.databinding.FragmentAlertDialogBinding

class AlertDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentAlertDialogBinding
    /**
     * Set in onCreate and read by every later callback; reading it earlier throws.
     */
    private lateinit var input: Input

    private var positiveListener: PositiveListener? = null
    private var negativeListener: NegativeListener? = null
    private var dialogListener: DialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity implements any listener interface, the parent fragment is never
        // consulted, even for interfaces the activity lacks.
        if (registerListeners(context)) return
        // parentFragment is null when an activity's manager shows the dialog; registerListeners
        // then registers nothing.
        registerListeners(parentFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred so a recreated fragment uses the Input written in
        // onSaveInstanceState; both hold the same value.
        val input = (savedInstanceState ?: arguments)?.getParcelable<Input>(EXTRA_DIALOG_INPUT)
        checkNotNull(input) { "input must not be null" }
        // Only -1 is rejected; any other int, including 0, is accepted.
        require(input.requestCode != -1) { "requestCode must be set" }
        // At least one of title and message needs non-whitespace text; a blank string counts as
        // unset.
        require(!(input.title.isNullOrBlank() && input.message.isNullOrBlank())) { "title or message must be set" }
        // The negative text is not checked, so it may be null.
        require(!input.textPositive.isNullOrBlank()) { "textPositive must be set" }
        isCancelable = input.isCancelable
        this.input = input
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DIALOG_INPUT, input)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_dialog, container, false)
        binding.input = input
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is null when the fragment is embedded rather than shown as a dialog, hence
        // the safe calls.
        dialog?.window?.attributes?.windowAnimations = R.style.favorite_dialog_animation
        binding.positiveButton.setOnClickListener(::onPositiveClick)
        binding.negativeButton.setOnClickListener(::onNegativeClick)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(input.isCancelable)
        return dialog
    }

    private fun onPositiveClick(view: View) {
        // dismiss() runs first, then the listener is called; with no listener registered, a click
        // only closes the dialog.
        dismiss()
        positiveListener?.onPositive(input.requestCode, input.payload)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        negativeListener?.onNegative(input.requestCode, input.payload)
    }

    /**
     * One object may implement several interfaces, and each match fills its own field. The method
     * returns true if anything matched; null returns false. Fields set by an earlier match are
     * never cleared.
     */
    private fun registerListeners(listener: Any?): Boolean {
        var isRegistered = false
        if (listener is PositiveListener) {
            positiveListener = listener
            isRegistered = true
        }
        if (listener is NegativeListener) {
            negativeListener = listener
            isRegistered = true
        }
        if (listener is DialogListener) {
            dialogListener = listener
            isRegistered = true
        }
        return isRegistered
    }

    interface PositiveListener {
        fun onPositive(requestCode: Int, payload: Bundle?)
    }

    interface NegativeListener {
        fun onNegative(requestCode: Int, payload: Bundle?)
    }

    /**
     * Marker with no methods: it satisfies checkListener, but nothing in this class calls it back.
     */
    interface DialogListener

    class AlertDialogBuilder(private val context: Context) {

        private var title: String? = null
        private var message: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var neutralText: String? = null
        private var cancelable = true
        private var payload: Bundle? = null
        private var tag: String? = null

        fun setTitle(@StringRes stringRes: Int): AlertDialogBuilder {
            this.title = context.getString(stringRes)
            return this
        }

        fun setMessage(@StringRes stringRes: Int): AlertDialogBuilder {
            this.message = context.getString(stringRes)
            return this
        }

        fun setPositiveText(@StringRes stringRes: Int): AlertDialogBuilder {
            this.positiveText = context.getString(stringRes)
            return this
        }

        fun setNegativeText(@StringRes stringRes: Int): AlertDialogBuilder {
            this.negativeText = context.getString(stringRes)
            return this
        }

        /**
         * Using the target's childFragmentManager makes the target the dialog's parentFragment,
         * which onAttach falls back to. Input is validated only later, in onCreate, so a missing
         * positive text fails after show() returns.
         */
        fun show(requestCode: Int, target: Fragment) {
            checkListener(target)
            val dialog = build(requestCode)
            dialog.show(target.childFragmentManager, tag)
        }

        private fun build(requestCode: Int): AlertDialogFragment {
            val input = Input(requestCode, cancelable, title, message, positiveText, negativeText, neutralText, payload)
            return newInstance(input)
        }

        private fun checkListener(listener: Any) {
            // Any one interface passes; for example, a fragment implementing only DialogListener
            // is accepted.
            when (listener) {
                is PositiveListener -> return
                is NegativeListener -> return
                is DialogListener -> return
                else -> {
                    throw IllegalArgumentException("$listener should implement one of the callback listeners")
                }
            }
        }
    }

    /**
     * createFromParcel must read fields in exactly the order writeToParcel writes them, or values
     * land in the wrong properties.
     */
    data class Input(
        val requestCode: Int,
        val isCancelable: Boolean,
        val title: String?,
        val message: String?,
        val textPositive: String?,
        val textNegative: String?,
        private val textNeutral: String?,
        val payload: Bundle?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(requestCode)
            // The boolean travels as an int, 1 or 0, and is read back as true for any non-zero
            // value.
            parcel.writeInt(if (isCancelable) 1 else 0)
            parcel.writeString(title)
            parcel.writeString(message)
            parcel.writeString(textPositive)
            parcel.writeString(textNegative)
            parcel.writeString(textNeutral)
            parcel.writeBundle(payload)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR produces the static CREATOR field that Android's Parcelable
         * machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input {
                return Input(
                    requestCode = parcel.readInt(),
                    isCancelable = parcel.readInt() != 0,
                    title = parcel.readString(),
                    message = parcel.readString(),
                    textPositive = parcel.readString(),
                    textNegative = parcel.readString(),
                    textNeutral = parcel.readString(),
                    payload = parcel.readBundle()
                )
            }

            override fun newArray(size: Int): Array<Input?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Storing Input in the arguments lets the framework recreate the fragment with the same
         * configuration.
         */
        fun newInstance(input: Input): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_DIALOG_INPUT, input)
            fragment.arguments = args
            return fragment
        }

        /**
         * The same key serves both the arguments and the saved state, so onCreate can read either
         * source.
         */
        private const val EXTRA_DIALOG_INPUT = "com.cylara.lib.android.ui.dialog.extra.DIALOG_INPUT"
    }
}
