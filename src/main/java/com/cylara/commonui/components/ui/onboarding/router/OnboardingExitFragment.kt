package com.cylara.commonui.components.ui.onboarding.router

import android.os.Bundle
import android.view.View
import com.cylara.commonui.R
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.ia
import com.cylara.commonui.utils.BackHandler

/**
 * Final onboarding screen. The back button is consumed while it is shown.
 */
class OnboardingExitFragment : BaseBindingFragment<ia, OnboardingViewModel>(), BackHandler {

    /**
     * Close only shows the progress bar here.
     */
    override fun onCloseClicked() {
        viewModel?.showProgressBar()
    }

    override fun getLayoutId(): Int {
        return R.layout.onboarding_exit_fragment
    }

    override fun getViewModelClass(): Class<OnboardingViewModel> {
        return OnboardingViewModel::class.java
    }

    /**
     * Returning true scopes the view model to the activity, so it is shared with the other
     * onboarding fragments.
     */
    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun onViewModelReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // sets the identity success colors for the exit fragment
        viewModel.badgeCount.setValue(resources.getColor(R.color.identity_success_start))
        viewModel.endColor.setValue(resources.getColor(R.color.identity_success_end))
    }

    /**
     * Reports every back press as handled.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
