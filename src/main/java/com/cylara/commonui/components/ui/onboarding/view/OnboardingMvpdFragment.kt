/*
 * TV provider fork screen with a yes answer and a no answer. Entry animations for the title,
 * subtitle and answer buttons run once per instance when the view is created. Each resume resets
 * the animation view to the intro file and subscribes to two click subjects on the view model, and
 * each pause clears those subscriptions. Either answer records analytics and plays the outro
 * animation. When the outro ends, yes opens the auth activity through the router, while no
 * inflates the next screen and dismisses onboarding. Back is refused and shows the exit fragment
 * instead.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.animation.Animator
import android.os.Bundle
import android.view.View
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.OnboardingMvpdFragmentBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.lib.logger.Logger
import com.cylara.logic.utils.AnimationUtils

class OnboardingMvpdFragment : BaseBindingFragment<OnboardingMvpdFragmentBinding, OnboardingViewModel>(), BackHandler {

    /**
     * Lives on the instance, so a rebuilt view does not replay the entry animations.
     */
    private var animationsPlayed: Boolean = false

    override fun isActivityScoped(): Boolean {
        return true
    }

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getLayoutId(): Int = ResourceIds.Layout.onboarding_mvpd_fragment

    override fun onViewModelReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onCreate] #onboarding; no args")
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.analytics.trackPageView("TV Provider Fork")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug(TAG, "[onViewCreated] #onboarding; savedInstanceState: %s", savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        viewModel.badgeCount.value = resources.getColor(ResourceIds.Color.mvpd_start)
        viewModel.gradientEnd.value = resources.getColor(ResourceIds.Color.mvpd_end)
        playEntryAnimations()
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "[onDestroyView] #onboarding; no args")
        super.onDestroyView()
    }

    override fun isBackAllowed(): Boolean {
        return false
    }

    override fun onPause() {
        Logger.debug(TAG, "[onPause] #onboarding; #onboarding; no args")
        super.onPause()
        // Pairs with observeButtons in onResume, so subscriptions are added once per resume and
        // dropped on pause instead of piling up.
        disposables.clear()
    }

    private fun observeButtons() {
        // categoryClickSubject drives the yes path and favoriteClickSubject drives the no path.
        disposables.add(viewModel.categoryClickSubject.subscribe { view -> onYesClicked(view) })
        disposables.add(viewModel.favoriteClickSubject.subscribe { view -> onNoClicked(view) })
    }

    private fun onYesClicked(view: View) {
        Logger.debug(TAG, "[onYesClick] #onboarding; no args")

        // Analytics are sent at tap time, before the outro plays.
        this.trackAnswer("Yes")

        val animation = "onboarding_mvpd_animation/Animations_MVPDfork-OUTRO.json"
        binding.animationView.setAnimation(animation)

        // Removing earlier listeners first means a repeated tap, or a tap on the other answer,
        // leaves only the newest end handler on the view.
        binding.animationView.removeAllAnimatorListeners()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                Logger.info(TAG, "[onYesClick] #onboarding; animation start")
            }

            override fun onAnimationCancel(animator: Animator) {
                Logger.info(TAG, "[onYesClick] #onboarding; animation cancel")
            }

            override fun onAnimationEnd(animator: Animator) {
                Logger.info(TAG, "[onYesClick] #onboarding; animation end")
                // The view is stopped before navigation starts.
                binding.animationView.cancelAnimation()
                viewModel?.router?.openMvpdAuthActivity()
            }

            override fun onAnimationRepeat(animator: Animator) {
                Logger.info(TAG, "[onYesClick] #onboarding; animation repeat")
            }
        })

        binding.animationView.playAnimation()
    }

    private fun onNoClicked(view: View) {
        Logger.debug(TAG, "[onNoClick] #onboarding; no args")

        this.trackAnswer("No")

        val animation = "onboarding_mvpd_animation/Animations_MVPDfork-OUTRO.json"
        binding.animationView.setAnimation(animation)

        binding.animationView.removeAllAnimatorListeners()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                Logger.info(TAG, "[onNoClick] #onboarding; animation start")
            }

            override fun onAnimationCancel(animator: Animator) {
                Logger.info(TAG, "[onNoClick] #onboarding; animation cancel")
            }

            override fun onAnimationEnd(animator: Animator) {
                Logger.info(TAG, "[onNoClick] #onboarding; animation end")
                binding.animationView.cancelAnimation()
                // The next screen is inflated first, and only then is onboarding dismissed.
                viewModel?.inflateNextScreen()
                viewModel?.dismissOnboarding()
            }

            override fun onAnimationRepeat(animator: Animator) {
                Logger.info(TAG, "[onNoClick] #onboarding; animation repeat")
            }
        })

        binding.animationView.playAnimation()
    }

    override fun onResume() {
        Logger.debug(TAG, "[onResume] #onboarding; no args")
        super.onResume()
        // Every resume sets the intro file again, replacing any outro set by an earlier tap.
        binding.animationView.setAnimation("onboarding_mvpd_animation/Animations_MVPDfork-INTRO.json")
        observeButtons()
    }

    private fun playEntryAnimations() {
        if (animationsPlayed) {
            return
        }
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
            binding.answerButtons,
            ResourceIds.Anim.bottom_up_button
        )
        animationsPlayed = true
    }

    private fun trackAnswer(answer: String) {
        // Started and completed are sent back to back with the same answer string.
        viewModel.analytics.trackAnswerStarted(answer)
        viewModel.analytics.trackAnswerCompleted(answer)
    }

    override fun handleBackButtonPressed() {
        Logger.debug(TAG, "[handleBackButtonPressed] #onboarding; no args")

        // Same exit path as the identity and categories screens: the exit fragment comes through
        // the router, then the progress bar is hidden, and isBackAllowed returning false has the
        // activity consume the press.
        viewModel?.router?.inflateExitFragment()
        viewModel?.hideProgressBar()
    }

    companion object {
        private const val TAG = "OnboardingMvpdFragment"
    }
}
