/*
 * Final onboarding screen. It inflates onboarding_exit_fragment against the activity-scoped
 * OnboardingViewModel. Once its view exists, it writes the identity success start and end colors
 * into that view model's badgeCount and gradientEnd. isBackAllowed returns true, and
 * handleBackButtonPressed adds no work of its own.
 */
package com.cylara.commonui.components.ui.onboarding.router

import android.os.Bundle
import android.view.View
import com.cylara.commonui.R
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingExitFragmentBinding
import com.cylara.commonui.utils.BackHandler

/**
 * Final onboarding screen. Back (or its close button, through closeFragment) returns to the step it covers.
 */
class OnboardingExitFragment : BaseBindingFragment<OnboardingExitFragmentBinding, OnboardingViewModel>(), BackHandler {

    /**
     * Only shows the view model's progress bar and starts no navigation itself. While viewModel is
     * null it does nothing.
     */
    fun onCloseClicked() {
        viewModel?.showProgressBar()
    }

    override fun getLayoutId(): Int {
        return R.layout.onboarding_exit_fragment
    }

    override fun getViewModelClass(): Class<OnboardingViewModel> {
        return OnboardingViewModel::class.java
    }

    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun onViewModelReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // sets the identity success colors for the exit fragment
        viewModel.badgeCount.setValue(resources.getColor(R.color.identity_success_start))
        viewModel.gradientEnd.setValue(resources.getColor(R.color.identity_success_end))
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    override fun handleBackButtonPressed() {
    }
}
