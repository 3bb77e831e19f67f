/*
 * Identity fork screen. It records a page view on every start. When its view is created, it sets
 * the brand gradient colors on the view model and plays entry animations for the logo, title,
 * subtitle and button. The animations run once per fragment instance, guarded by a flag that
 * outlives the view. Back is refused: the press opens the exit fragment through the router and
 * hides the progress bar instead.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.os.Bundle
import android.view.View
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingIdentityFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger
import com.cylara.logic.utils.AnimationUtils

class OnboardingIdentityFragment : BaseBindingFragment<OnboardingIdentityFragmentBinding, OnboardingViewModel>(), BackHandler {

    /**
     * Kept on the fragment instance rather than the view, so a view rebuilt on the same fragment
     * skips the entry animations.
     */
    private var animationsPlayed: Boolean = false

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getLayoutId(): Int = ResourceIds.Layout.onboarding_identity_fragment

    override fun onViewModelReady() {
    }

    override fun onStart() {
        Logger.debug(TAG, "[onStart] #onboarding; no args")
        super.onStart()
        // Recorded in onStart, so the page view is sent again each time the screen returns to the
        // foreground.
        viewModel.analytics.trackPageView("Identity Fork")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onViewCreated] #onboarding; savedInstanceState: %s", savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        viewModel.badgeCount.value = resources.getColor(ResourceIds.Color.brandGradientLight)
        viewModel.gradientEnd.value = resources.getColor(ResourceIds.Color.brandGradientDark)

        playEntryAnimations()
    }

    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "[onDestroyView] #onboarding; no args")
        super.onDestroyView()
    }

    override fun isBackAllowed(): Boolean {
        // False makes OnboardActivity stop its back dispatch at this fragment, after
        // handleBackButtonPressed has run.
        return false
    }

    override fun handleBackButtonPressed() {
        Logger.debug(TAG, "[handleBackButtonPressed] #onboarding; no args")

        viewModel?.router?.inflateExitFragment()
        viewModel?.hideProgressBar()
    }

    private fun playEntryAnimations() {
        if (animationsPlayed) {
            return
        }

        AnimationUtils.playAnimation(
            context,
            binding.logo,
            ResourceIds.Anim.logo_scale_opacity
        )
        AnimationUtils.playAnimation(
            context,
            binding.title,
            ResourceIds.Anim.bottum_up
        )
        AnimationUtils.playAnimation(
            context,
            binding.subtitle,
            ResourceIds.Anim.bottom_up2
        )
        AnimationUtils.playAnimation(
            context,
            binding.button,
            ResourceIds.Anim.bottom_up_button
        )

        // Set only after all four animations have been started.
        animationsPlayed = true
    }

    companion object {
        private const val TAG = "OnboardingIdentFragment"
    }
}
