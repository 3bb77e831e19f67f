/*
 * Favorites preference screen. When its view is created, it starts loading favorites, records a
 * page view, sets the two color values and adds 100 to the view model's progress value, which
 * OnboardActivity animates into its bar. Back is allowed here. Its handler subtracts the same 100
 * before the activity's default back handling runs. While resumed, a MotionLayout listener writes
 * one minus the transition progress into progressFraction.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingFavoritesFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger

class OnboardingFavoritesFragment : BaseBindingFragment<OnboardingFavoritesFragmentBinding, OnboardingViewModel>(), BackHandler {

    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getLayoutId(): Int = ResourceIds.Layout.onboarding_favorites_fragment


    override fun onViewModelReady() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onViewCreated] #onboarding; savedInstanceState: %s", savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        viewModel?.loadFavorites()

        viewModel.analytics.trackPageView("Favorite Preferences")


        viewModel.badgeCount.value = resources.getColor(ResourceIds.Color.favorite_start)
        viewModel.gradientEnd.value = resources.getColor(ResourceIds.Color.favorite_end)
        // If progress holds 100, it becomes 200; a null value stays null because plus is reached
        // only through the safe call.
        viewModel.progress.value = viewModel.progress.value?.plus(100)
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "[onDestroyView] #onboarding; no args")
        super.onDestroyView()
    }

    override fun isBackAllowed(): Boolean {
        // True lets OnboardActivity carry on to the other fragments and then to its default back
        // handling, after the handler has reversed the progress step.
        return true
    }

    override fun handleBackButtonPressed() {
        Logger.debug(TAG, "[handleBackButtonPressed] #onboarding; no args")
        // Undoes the +100 from onViewCreated, for example taking 200 back to 100.
        viewModel.progress.value = viewModel.progress.value?.minus(100)
    }

    override fun onResume() {
        Logger.debug(TAG, "[onResume] #onboarding; no args")
        super.onResume()
        attachTransitionListener()
    }

    private fun attachTransitionListener() {
        val motionLayout = binding.motionLayout

        if (motionLayout != null) {
            motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit
                override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = Unit

                // Same mapping as the categories screen: a progress of 0.4 gives 0.6.
                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                    viewModel.progressFraction.value = 1f - progress
                }
            })
        }
    }

    companion object {
        private const val TAG = "OnboardingFavFragment"
    }
}
