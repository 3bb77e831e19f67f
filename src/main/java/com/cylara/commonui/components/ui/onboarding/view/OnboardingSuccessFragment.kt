/*
 * Shows the general onboarding success screen, sets its colors through the OnboardingViewModel,
 * and after a delay opens the main activity. onViewCreated writes two resource colors into the
 * view model, then schedules a task on a TimedTaskManager that belongs to this fragment. When the
 * task fires, it calls the view model's router to start the main activity. onStart records a page
 * view each time the fragment starts.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.os.Bundle
import android.view.View
import com.cylara.commonui.R
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingSuccessFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger as LogUtils
import com.cylara.logic.managers.timedtask.TimedTaskManager

class OnboardingSuccessFragment :
    BaseBindingFragment<OnboardingSuccessFragmentBinding, OnboardingViewModel>(), BackHandler {
  /**
   * Each fragment instance creates its own timer, and launchHomeFragment schedules the delayed
   * navigation on it.
   */
  private val timer: TimedTaskManager = TimedTaskManager()

  override fun isActivityScoped(): Boolean {
    return true
  }

  fun initViewModel(): Boolean {
    return false
  }

  override fun getViewModelClass(): Class<OnboardingViewModel> {
    return OnboardingViewModel::class.java
  }

  override fun onViewModelReady() {

  }

  override fun getLayoutId(): Int {
    return R.layout.onboarding_success_fragment
  }

  fun onRetry() {}

  override fun onStart() {
    super.onStart()
    viewModel.analytics.trackPageView("Onboarding Success")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    LogUtils.debug(
        TAG, "[onViewCreated] #onboarding; savedInstanceState: %s", savedInstanceState)
    super.onViewCreated(view, savedInstanceState)
    // The colors are written before the timer starts, so the shared view model already holds them
    // during the delay.
    viewModel.badgeCount.value = resources.getColor(R.color.identity_success_start)
    viewModel.gradientEnd.value = resources.getColor(R.color.identity_success_end)
    launchHomeFragment()
  }

  override fun onDestroyView() {
    LogUtils.debug(TAG, "[onDestroyView] #onboarding; no args")
    super.onDestroyView()
  }

  private fun launchHomeFragment() {
    LogUtils.debug(
        TAG, "[launchHomeFragment] #onboarding; no args")
    // Opens the home screen once the 2 second timer fires
    timer.schedule("timer", 2000) {
      // The view model and its router are read when the task fires, through safe calls, so a null
      // at either step means no navigation happens.
      val onbViewModel = viewModel
      val onbRouter = onbViewModel?.router
      onbRouter?.startMainActivity()
    }
  }

  companion object {
    private const val TAG = "OnboardSuccessFragment"
  }
}
