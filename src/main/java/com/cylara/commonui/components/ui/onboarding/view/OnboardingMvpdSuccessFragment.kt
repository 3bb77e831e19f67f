/*
 * Shows the success screen that ends the MVPD onboarding flow, using the mvpd_success_fragment
 * layout and the OnboardingViewModel. On each start it records a page view through the view
 * model's analytics. The other overrides log lifecycle callbacks and defer to BaseBindingFragment,
 * and onViewModelReady has no body.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.os.Bundle
import com.cylara.commonui.R
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.MvpdSuccessFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger as LogUtils

class OnboardingMvpdSuccessFragment :
  BaseBindingFragment<MvpdSuccessFragmentBinding, OnboardingViewModel>(), BackHandler {
  /**
   * Returns true, which it passes to BaseBindingFragment as the scope for OnboardingViewModel;
   * OnboardingSuccessFragment makes the same choice.
   */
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

  override fun onCreate(savedInstanceState: Bundle?) {
    LogUtils.debug(TAG, "[onCreate] #onboarding; no args")
    super.onCreate(savedInstanceState)
  }

  override fun getLayoutId(): Int = R.layout.mvpd_success_fragment

  fun onRetry() {}

  /**
   * onStart runs on every start, including a return from the background, so one screen can record
   * several page views.
   */
  override fun onStart() {
    super.onStart()
    viewModel.analytics.trackPageView("MVPD Onboarding Success")
  }

  override fun onResume() {
    LogUtils.debug(TAG, "[onResume] #onboarding; no args")
    super.onResume()
  }

  override fun onPause() {
    LogUtils.debug(TAG, "[onPause] #onboarding; no args")
    super.onPause()
  }

  override fun onDestroy() {
    LogUtils.debug(TAG, "[onDestroy] #onboarding; no args")
    super.onDestroy()
  }

  companion object {
    private const val TAG = "OnbMvpdSuccessFragment"
  }
}
