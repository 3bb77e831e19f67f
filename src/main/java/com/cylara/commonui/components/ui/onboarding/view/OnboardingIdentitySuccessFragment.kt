/*
 * Identity success screen that moves on by itself. onStart records a page view and schedules
 * inflateNextScreen on a TimedTaskManager, and onStop cancels that task. Back presses are consumed
 * without any effect.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.os.Bundle
import android.view.View
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingIdentitySuccessFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger
import com.cylara.logic.managers.timedtask.TimedTaskManager

class OnboardingIdentitySuccessFragment : BaseBindingFragment<OnboardingIdentitySuccessFragmentBinding, OnboardingViewModel>(), BackHandler {

    /**
     * One manager per fragment instance. scheduleNextScreen and onStop must use the same "timer"
     * key for the cancel to reach the scheduled task.
     */
    private val timer = TimedTaskManager()

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getLayoutId(): Int = ResourceIds.Layout.identity_success_fragment

    override fun onViewModelReady() {
    }

    override fun onStart() {
        Logger.debug(TAG, "[onStart] #onboarding; no args")
        super.onStart()

        viewModel.analytics.trackPageView("Identity Onboarding Success")
        scheduleNextScreen()
    }

    override fun onStop() {
        // Cancelled before super.onStop, so the pending advance is dropped whenever the screen
        // stops.
        timer.cancel("timer")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onViewCreated] #onboarding; savedInstanceState: %s", savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "[onDestroyView] #onboarding; no args")
        super.onDestroyView()
    }

    private fun scheduleNextScreen() {
        Logger.debug(TAG, "[inflateNextScreen] #onboarding; no args")
        // Advances on its own about 4 seconds after the screen starts, counted again when it
        // comes back from the background (onStop cancels the task). The task is scheduled under
        // the key "timer".
        timer.schedule("timer", 4000) {
            viewModel?.inflateNextScreen()
        }
    }

    /**
     * The empty handler and isBackAllowed returning false make OnboardActivity consume back with
     * no effect, so back does nothing on this screen.
     */
    override fun handleBackButtonPressed() {
    }

    override fun isBackAllowed(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "OnbIdenSuccessFragment"
    }
}
