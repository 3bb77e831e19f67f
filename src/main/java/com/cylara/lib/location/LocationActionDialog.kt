/*
 * Shows a full-screen dialog whose header, message and button text come from a LocationInput
 * stored in the fragment arguments. The dialog must be created with newInstance, since onCreate
 * throws when that argument is absent, and then shown with showWithListener, which keeps the
 * callback. On open, the title, message and both buttons slide up and fade in one after another.
 * Every tap first animates those four views out, then after 250 ms either calls the listener and
 * dismisses (allow or cancel) or, for the title, calls onSecondary and brings the views back.
 */
package com.cylara.lib.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylara.lib.location.databinding.LocationPermissionsDialogLayoutBinding

internal class LocationActionDialog : DialogFragment() {

    /**
     * Kept only in this instance and not in the arguments, so a dialog the fragment manager
     * recreates has no listener and its taps just dismiss.
     */
    private var listener: LocationActionListener? = null
    private lateinit var binding: LocationPermissionsDialogLayoutBinding
    private lateinit var input: LocationInput

    fun showWithListener(fragmentManager: FragmentManager, listener: LocationActionListener) {
        this.listener = listener
        show(fragmentManager, "LocationModal")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.upcoming_live_dialog_style)
        // error() throws IllegalStateException, so a dialog built with the constructor instead of
        // newInstance fails here.
        input = arguments?.getParcelable("LocationInput") ?: error("Location Dialog Input must not be null")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself; setting
        // input lets the layout bind its texts.
        binding = DataBindingUtil.inflate<LocationPermissionsDialogLayoutBinding>(
            inflater, R.layout.location_permissions_dialog_layout, container, false
        )
            .also { it.input = input }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyDialogWindowStyle()

        // The progress view is only ever made visible here, never hidden, so its default state
        // comes from the layout.
        if (input.showProgress) {
            binding.progress.isVisible = true
        }

        val viewsToAnimate = listOf(
            binding.dialogTitle, binding.dialogMessage, binding.allowButton, binding.cancelButton
        )

        binding.allowButton.setOnClickListener { onPrimaryButtonClick(viewsToAnimate, it) }

        // Focus starts on the allow button so key or remote navigation lands on it first.
        binding.allowButton.requestFocus()

        binding.cancelButton.setOnClickListener { onSecondaryButtonClick(viewsToAnimate, it) }

        binding.dialogTitle.setOnClickListener { onTertiaryButtonClick(viewsToAnimate, it) }

        // Reversed so the cancel button gets index 0 and starts at 200 ms, and the title comes
        // last at 290 ms.
        animateViewsIn(viewsToAnimate.reversed())
    }

    /**
     * Each animation is posted to the root so it starts after the pending layout pass; the list
     * index sets the stagger.
     */
    private fun animateViewsIn(viewsToAnimate: List<View>) =
        viewsToAnimate.withIndex().forEach { (index, view) ->
            binding.root.post { animateInView(view, index) }
        }

    private fun animateViewsOut(viewsToAnimate: List<View>) =
        viewsToAnimate.withIndex().forEach { (index, view) ->
            binding.root.post { animateOutView(view, index) }
        }

    private fun applyDialogWindowStyle() {
        dialog?.window?.attributes?.windowAnimations = R.style.favorite_dialog_animation
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun dismissWithPrimary() {
        listener?.onPrimary()
        dismiss()
    }

    private fun dismissWithSecondary() {
        listener?.onSecondary()
        dismiss()
    }

    private fun onTertiaryAction() {
        listener?.onSecondary()
    }

    /**
     * 250 ms covers the exit: the last of four views starts at 90 ms and runs 150 ms, ending at
     * 240 ms, before the dismiss.
     */
    private fun onPrimaryButtonClick(viewsToAnimate: List<View>, view: View) {
        animateViewsOut(viewsToAnimate)
        view.postDelayed(250) {
            dismissWithPrimary()
        }
    }

    private fun onSecondaryButtonClick(viewsToAnimate: List<View>, view: View) {
        animateViewsOut(viewsToAnimate)
        view.postDelayed(250) {
            dismissWithSecondary()
        }
    }

    /**
     * Unlike the buttons, this reports onSecondary but leaves the dialog open and animates the
     * views back in.
     */
    private fun onTertiaryButtonClick(viewsToAnimate: List<View>, view: View) {
        animateViewsOut(viewsToAnimate)
        view.postDelayed(250) {
            onTertiaryAction()
            animateViewsIn(viewsToAnimate.reversed())
        }
    }

    companion object {
        fun newInstance(input: LocationInput): LocationActionDialog =
            LocationActionDialog().also { it.arguments = Bundle().apply { putParcelable("LocationInput", input) } }

        private fun animateInView(view: View, index: Int) =
            view.run {
                // The view is pushed 80 px down, then translationYBy(-80) returns it to 0 while it
                // fades to full alpha.
                translationY = 80f
                animate().alpha(1f)
                    .translationYBy(-80f)
                    .setDuration(150)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(200 + 30L * index)
                    .start()
            }

        private fun animateOutView(view: View, index: Int) =
            view.run {
                // This moves 80 px down from wherever the view currently is, with no reset first.
                animate().alpha(0f)
                    .setDuration(150)
                    .translationYBy(80f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(30L * index)
                    .start()
            }
    }
}
