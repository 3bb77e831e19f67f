/*
 * Base for the authentication screens: it ties each subclass's binding to AuthViewModel and adds
 * shared view-level behaviour. On every onViewCreated it installs a root touch listener that
 * dismisses the keyboard and calls clearFormState. animateContentIn is an overridable transition
 * driven by three optional hooks that subclasses override: a view to fade in, a view to fade out
 * and a group whose tagged children control its alpha.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.cylara.commonui.R
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel
import com.cylara.commonui.utils.KeyboardUtils
import com.cylara.logic.utils.AnimationUtils2

abstract class IdentityFragment<B : ViewDataBinding> : BaseBindingFragment<B, AuthViewModel>() {
    override fun getViewModelClass(): Class<AuthViewModel> = AuthViewModel::class.java
    override fun isActivityScoped(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wire a touch listener that dismisses the keyboard when touching outside the focused input
        setupTouchDismiss(view)
        // clearFormState runs every time a subclass view is created, so any form state in the
        // shared view model is reset when each screen appears.
        viewModel.clearFormState()
    }

    private fun setupTouchDismiss(view: View) {
        // The listener calls back into handleTouch with this fragment.
        val fragment = this
        view.setOnTouchListener { v, event ->
            return@setOnTouchListener handleTouch(fragment, v, event)
        }
    }

    private fun handleTouch(
        fragment: IdentityFragment<*>,
        v: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // If the fragment is detached and activity is null, nothing happens.
                fragment.activity?.let { activity ->
                    activity.currentFocus?.let { focus ->
                        if (focus is EditText) {
                            val rect = Rect()
                            focus.getGlobalVisibleRect(rect)
                            // Both the rectangle and rawX/rawY are in screen coordinates, so a tap
                            // anywhere outside the focused EditText's visible area counts as
                            // outside.
                            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                                KeyboardUtils.hideKeyboard(fragment.activity as Activity)
                                focus.clearFocus()
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Calling performClick on ACTION_UP keeps the custom touch handling consistent
                // with click handling for accessibility services.
                v.performClick()
            }
        }
        // Returning false means the event is never consumed, so views under the touch still
        // receive it.
        return false
    }

    override fun onViewModelReady() {}

    /**
     * Returns 0 by default; nothing shown here calls it.
     */
    open fun initViewModel(): Int = 0

    /**
     * Called as easing-in animations. Allows user to override default behavior.
     */
    open fun animateContentIn(
        animatorListenerAdapter: AnimatorListenerAdapter
    ): Boolean = run {
        // The fade-in view is made visible at once while its alpha rises to 1 over 300 ms.
        getFadeInView()?.apply {
            animate()
                .alpha(1.0f)
                .setDuration(300)
                .start()
            visibility = View.VISIBLE
        }
        getFadeOutView()?.apply {
            animate()
                .alpha(0.0f)
                .setDuration(500)
                .start()

            // AnimationUtils2.animate gets the view's current width and 1 as its two size
            // arguments, a 500 ms duration and the caller's listener.
            AnimationUtils2.animate(
                this,
                this.width,
                1, 500, animatorListenerAdapter
            )
            visibility = View.INVISIBLE
        } ?: return false
        getFadeGroup()?.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i).let { child ->
                    if (child.tag != null) {
                        if (child.tag == getString(R.string.fade_out_tag)) {
                            it.animate()
                                .alpha(0.33f)
                                .setDuration(300)
                                .start()
                        } else {
                            it.alpha = 1f
                        }
                    }
                }
            }
        }
        // true is returned only when a fade-out view was present.
        true
    }

    /**
     * overriding this view for showing up the fade-in content view
     */
    open fun getFadeInView(): View? = null

    /**
     * overriding this view for start fade OUT this view
     */
    open fun getFadeOutView(): View? = null

    /**
     * Optional, start fade OUT this group layout as supplemental
     */
    open fun getFadeGroup(): ViewGroup? = null

    /**
     * Optional secondary view; none by default
     */
    open fun getSecondaryView(): View? = null
}
