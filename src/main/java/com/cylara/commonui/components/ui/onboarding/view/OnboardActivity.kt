/*
 * Hosts the onboarding screens and hands their order to OnboardingViewModel: a single
 * "personalization" step when launched with the "content-preference" deep link, otherwise the
 * order kept by SessionManager. The order is handed over before handleActivityCreated runs, and
 * only then is the progress observer attached. Each new progress value is animated into the
 * progress bar. Results from started activities go back to the view model. Back presses go to the
 * attached BackHandler fragments first, and any one that refuses back consumes the press.
 */
package com.cylara.commonui.components.ui.onboarding.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.gson.JsonArray
import com.cylara.cloudpathwrapper.CloudPathConfigHelper
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.activity.BaseBindingActivity
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel
import com.cylara.commonui.databinding.ActivityOnboardingBinding
import com.cylara.commonui.utils.BackHandler
import com.cylara.commonui.utils.WindowUtils
import com.cylara.lib.logger.Logger
import com.cylara.logic.managers.SessionManager
import com.cylara.logic.utils.AnimationUtils

class OnboardActivity : BaseBindingActivity<ActivityOnboardingBinding, OnboardingViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deepLink = this.intent?.getStringExtra("deeplink")
        Logger.debug(TAG, "[onCreate] #onboarding; deepLink: %s", deepLink)

        // A missing extra gives null, and String?.equals on null returns false, so such launches
        // take the SessionManager branch.
        if (deepLink.equals("content-preference")) {
            viewModel.deepLink.set(true)
            val onboardingOrder: JsonArray = this.personalizationOrder
            setOnboardingOrder(onboardingOrder)
        } else {
            val onboardingOrder: JsonArray = SessionManager.getOnBoardingOrder()
            setOnboardingOrder(onboardingOrder)
        }

        viewModel?.handleActivityCreated()

        observeProgress()
    }

    private fun setOnboardingOrder(onboardingOrder: JsonArray) {
        Logger.debug(TAG, "[setOnboardingOrder] #onboarding; onboardingOrder: %s", onboardingOrder)
        viewModel?.setOnboardingOrder(onboardingOrder)
    }

    /**
     * Built fresh on each read as a one-element array holding "personalization".
     */
    private val personalizationOrder: JsonArray
        get() {
            val personalizationOrder: JsonArray = JsonArray()
            personalizationOrder.add("personalization")

            return personalizationOrder
        }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        hideSystemBars()
    }

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getLayoutId(): Int = ResourceIds.Layout.activity_onboarding

    override fun onViewModelReady() {
    }

    private fun observeProgress() {
        viewModel.progress.observe(this, Observer { value ->
            updateProgressBar(value)
        })
    }

    private fun updateProgressBar(value: Int) {
        // A null visibility value is not false, so the bar is shown only when the flag is
        // explicitly false.
        if (viewModel.progressVisible.value == false) {
            viewModel.showProgressBar()
        }
        val view: View = binding.progressBar
        // The animation starts from where the bar is now, not from the last observed value; for
        // example, a bar at 100 and a new value of 200 animates from 100 to 200.
        val initialProgress = binding.progressBar.progress
        val finalProgress = value
        AnimationUtils.updateProgress(view, initialProgress, finalProgress)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug(TAG, "[onActivityResult] #onboarding; requestCode: %s, resultCode: %s, data: %s", requestCode, resultCode, data)
        // The two result checks below are separate ifs, not else-if, so every result is tested
        // against both.
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the identity flow
        if (requestCode == 80 && resultCode == 20) {
            viewModel.handleIdentityResult()
        }

        // Result of the TV provider flow
        if (requestCode == CloudPathConfigHelper.REQUEST_CODE_MVPD_AUTH && (resultCode == 20 || resultCode == 100)) {
            viewModel.handleMvpdResult()
        }
    }

    private fun hideSystemBars() {
        WindowUtils.hideSystemBars(this)
    }

    override fun onBackPressed() {
        // True means a fragment refused back, and the activity then skips its default handling.
        @Suppress("DEPRECATION") if (dispatchBackToFragments()) return

        super.onBackPressed()
    }

    private fun dispatchBackToFragments(): Boolean {
        val fragmentManager: FragmentManager = getSupportFragmentManager()
        // Each BackHandler's handleBackButtonPressed runs before its isBackAllowed is read. The
        // loop stops at the first fragment that refuses, so fragments later in the list are not
        // notified. A handler that allows back, such as the favorites screen, still has its side
        // effect, and the loop moves on.
        for (fragment in fragmentManager.getFragments()) {
            if (fragment is BackHandler) {
                (fragment as BackHandler).handleBackButtonPressed()
                if (!fragment.isBackAllowed()) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val TAG = "OnboardActivity"
    }
}
