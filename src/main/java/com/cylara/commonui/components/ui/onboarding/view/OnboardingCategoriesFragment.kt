/*
 * Category preference screen. It starts category loading in onCreate and attaches the categories
 * subscription once the view exists. It also sets the two color values and a full progressFraction
 * on OnboardingViewModel. While resumed, a MotionLayout listener keeps progressFraction at one
 * minus the transition's progress. Back is refused here: the router shows the exit fragment and
 * the progress bar is hidden instead.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingCategoriesFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger

class OnboardingCategoriesFragment : BaseBindingFragment<OnboardingCategoriesFragmentBinding, OnboardingViewModel>(), BackHandler {

    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getLayoutId(): Int = ResourceIds.Layout.onboarding_categories_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onViewCreated] #onboarding; savedInstanceState: %s", savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        viewModel?.attachCategoriesSubscription()

        viewModel.badgeCount.value = resources.getColor(ResourceIds.Color.category_start)
        viewModel.gradientEnd.value = resources.getColor(ResourceIds.Color.category_end)
        // Starting at 1 makes the fraction read as full before any transition reports progress.
        viewModel.progressFraction.value = 1f

    }

    override fun onViewModelReady() {
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "[onDestroyView] #onboarding; no args")
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onCreate] #onboarding; no args")
        super.onCreate(savedInstanceState)
        // Loading starts here, before onViewCreated attaches the categories subscription.
        viewModel?.loadCategories()

        viewModel.analytics.trackPageView("Category Preferences")
    }

    override fun handleBackButtonPressed() {
        Logger.debug(TAG, "[handleBackButtonPressed] #onboarding; no args")
        viewModel?.router?.inflateExitFragment()
        viewModel?.hideProgressBar()
    }

    override fun isBackAllowed(): Boolean {
        // False makes OnboardActivity consume the press after handleBackButtonPressed has already
        // run.
        return false
    }

    override fun onResume() {
        Logger.debug(TAG, "[onResume] #onboarding; no args")
        super.onResume()
        // Set again on each resume; MotionLayout keeps a single transition listener, so this
        // replaces the old one rather than adding another.
        attachTransitionListener()
    }

    private fun attachTransitionListener() {
        val motionLayout = binding.motionLayout

        // When the binding has no motionLayout, no listener is set and progressFraction keeps its
        // last value.
        if (motionLayout != null) {
            motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit
                override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = Unit

                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                    // For example, a transition progress of 0.25 gives 0.75, and the end state
                    // gives 0.
                    viewModel.progressFraction.value = 1f - progress
                }
            })
        }
    }

    companion object {
        private const val TAG = "OnboardingCatFragment"
    }
}
