/*
 * A full-screen dialog fragment that shows a countdown to an upcoming live event, built from a
 * parcelable input that the companion factory puts in its arguments. onCreate reads that input and
 * throws if it is absent, onCreateView binds it to the layout, and onViewCreated wires the
 * buttons, staggers an entrance animation, starts a one-second countdown and notifies the
 * listener. Each button fades the views out in sequence and then dismisses after fixed delays.
 * Countdown ticks come back through the CountdownCallback methods, which refresh the day, hour and
 * minute texts and start completion handling.
 */
package com.cylara.upcoming_live_modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylara.accessibility.binding.AccessibilityBindingAdapter
import com.cylara.countdown_timer.CountdownCallback
import com.cylara.countdown_timer.LifecycleAwareCountdown
import com.cylara.commonui.R
import com.cylara.lib.logger.Logger2
import com.cylara.upcoming_live_modal.databinding.UpcomingLiveModalBinding
import java.util.concurrent.TimeUnit

class UpcomingLiveModalDialog : DialogFragment(), CountdownCallback {
    private lateinit var dialogBinding: UpcomingLiveModalBinding

    private lateinit var input: UpcomingLiveModalInput

    private var countdown: LifecycleAwareCountdown? = null

    private var listener: UpcomingLiveModalCallback? = null

    /** Exposes a function to show the dialog and set the event callbacks */
    fun showDialog(fragmentManager: FragmentManager, listener: UpcomingLiveModalCallback) {
        this.show(fragmentManager, DIALOG_TAG)
        // The listener is held only in this field, so every call on it goes through a safe call
        // and is skipped when it is unset.
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.upcoming_live_dialog_style)
        // A dialog created without the factory has no input, and the layout cannot be bound
        // without one.
        input = arguments?.getParcelable(INPUT_KEY)
            ?: throw IllegalStateException("upcoming live dialog Input must not be null")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialogBinding = DataBindingUtil.inflate<UpcomingLiveModalBinding>(
            inflater, R.layout.upcoming_live_modal, container, false
        ).apply { setInput(this@UpcomingLiveModalDialog.input) }
        return dialogBinding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        configureWindow()

        val viewsToAnimate = listOf(
            dialogBinding.imageView, dialogBinding.container, dialogBinding.titleView,
            dialogBinding.closeButton, dialogBinding.actionButton
        )

        dialogBinding.closeButton.setOnClickListener {
            animateViewsOut(viewsToAnimate)

            // The 250 ms wait lets the staggered fade-out play (the fifth view starts at 4 × 30 =
            // 120 ms). onClosing follows, then 500 ms more before dismissal.
            it.postDelayed({
                listener?.onClosing()
                it.postDelayed({ dismiss() }, 500)
            }, 250)
        }

        dialogBinding.closeButton.requestFocus()

        dialogBinding.actionButton.setOnClickListener {
            animateViewsOut(viewsToAnimate)

            it.postDelayed({
                listener?.onActionSelected()
                dismiss()
            }, 250)
        }

        // imageView is nullable in the binding, so this listener is attached only when the view
        // exists; it dismisses without notifying the listener.
        dialogBinding.imageView?.setOnClickListener {
            animateViewsOut(viewsToAnimate)

            it.postDelayed({ dismiss() }, 250)
        }

        animateViewsIn(viewsToAnimate.toList())

        startCountdown()

        listener?.onShown()
    }

    private fun animateViewsIn(views: List<View>) {
        views.forEachIndexed { index, view ->
            dialogBinding.root.post { slideInView(view, index) }
        }
    }

    /**
     * The start delay is index × 30 + 200 ms, so the fifth view (index 4) starts at 320 ms and
     * settles at 470 ms.
     */
    private fun slideInView(view: View, index: Int) {
        // Initial position - shifted down
        view.translationY = 80f

        // Animate to final position
        view.animate().alpha(1f).translationYBy(-80f)
            .setDuration(ANIM_DURATION).setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay((index * PRE_ANIM_DELAY) + 200).start()
    }

    private fun animateViewsOut(views: List<View>) {
        views.forEachIndexed { index, view ->
            dialogBinding.root.post { fadeOutView(view, index) }
        }
    }

    /**
     * Reverses the entrance: each view drops by 80 px while fading, with no 200 ms base delay.
     */
    private fun fadeOutView(view: View, index: Int) {

        view.animate().alpha(0f).setDuration(ANIM_DURATION)
            .translationYBy(80f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay((PRE_ANIM_DELAY * index))
            .start()
    }

    private fun configureWindow() {
        dialog?.window?.attributes?.windowAnimations = R.style.favorite_dialog_animation
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun startCountdown() {
        // Stops any earlier countdown so that only one instance ticks into this callback.
        countdown?.stop()

        (computeCountdownMillis(input)).let {
            countdown = LifecycleAwareCountdown(it, 1000, this).apply { start() }
        }
    }

    /**
     * onTick subtracts offsetMillis again, so the displayed time is based on baseMillis while the
     * timer runs offsetMillis longer.
     */
    private fun computeCountdownMillis(input: UpcomingLiveModalInput): Long =
        input.baseMillis + input.offsetMillis

    companion object {
        fun create(input: UpcomingLiveModalInput) =
            UpcomingLiveModalDialog().apply {
                arguments = Bundle().apply { putParcelable(INPUT_KEY, input) }
            }

        private const val DIALOG_TAG = "UpcomingLiveModalDialogKey"
        private const val INPUT_KEY = "UpcomingLiveModalInput"

        private const val ANIM_DURATION = 150L
        private const val PRE_ANIM_DELAY = 30L
    }

    override fun onTick(remainingMillis: Long) {
        // Adding one minute rounds the display up. For example, offset + 90 000 ms remaining gives
        // 150 000 ms, so seconds = 150, totalMinutes = 2, hours = 0 and days = 0, and the text
        // reads 00:00:02.
        val millis = remainingMillis - input.offsetMillis + TimeUnit.MINUTES.toMillis(1)
        val days = millis / TimeUnit.DAYS.toMillis(1)
        val seconds = millis / 1000
        val totalMinutes = seconds / 60
        val hours = (totalMinutes / 60).mod(24L)
        val minutes = totalMinutes.mod(60L)

        // This must run before the texts below change, because it compares the new minutes with
        // the old minutesText to detect a change of minute.
        updateCountdownViews(dialogBinding, minutes, days, hours)

        dialogBinding.apply {
            daysText.text = formatTwoDigits(days)
            hoursText.text = formatTwoDigits(hours)
            minutesText.text = formatTwoDigits(minutes)
        }

        // Completion waits past zero by the grace period. With graceSeconds = 30 it fires once
        // seconds reaches −30.
        if (seconds + input.graceSeconds <= 0L) onComplete()
    }

    private fun updateCountdownViews(
        binding: UpcomingLiveModalBinding,
        minutes: Long,
        days: Long,
        hours: Long
    ) {
        // The description is rebuilt only when the displayed minute changes, not on every
        // one-second tick.
        if (binding.minutesText.text != formatTwoDigits(minutes)) {
            val contentDescription = formatCountdownDescription(days, hours, minutes)
            binding.setCountdownDescription(contentDescription)

            // The text is pushed again only while the container holds accessibility focus, so a
            // focused reader hears the update.
            if (binding.container.isAccessibilityFocused) {
                AccessibilityBindingAdapter.setAccessibilityText(
                    binding.container,
                    binding.accessibilityText
                )
            }
        }
    }

    /**
     * Returns null when the fragment has no context.
     */
    private fun formatCountdownDescription(days: Long, hours: Long, minutes: Long) = context?.getString(
        R.string.countdown_timer_content_description,
        days.toString(),
        hours.toString(),
        minutes.toString()
    )

    override fun onComplete() {
        Logger2.debug("UpcomingLiveModalDialog", "[onComplete]")

        // Uses the same 250 ms and 500 ms timing as the close button, with onCompleted called
        // between the two delays.
        dialogBinding.root.postDelayed({
            listener?.onCompleted()
            dialogBinding.root.postDelayed({ dismiss() }, 500)
        }, 250)
    }

    private fun formatTwoDigits(value: Long): String = if (value < 10) "0$value" else value.toString()

}
