/*
 * Moves the onboarding flow between screens and out to other activities, always through the
 * activity held in activityReference. Each inflate call logs and then swaps a new fragment into
 * fragment_container on the back stack, so with default back handling closeFragment returns to the
 * step before. Sign-in and sign-up go through openAuthActivity for a result, while the MVPD step
 * launches through the CloudPath config helper. exitApp and startMainActivity leave onboarding for
 * another activity. Most calls do nothing once the activity reference is cleared.
 */
package com.cylara.commonui.components.ui.onboarding.router

import android.content.Context
import android.content.Intent
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper
import androidx.fragment.app.Fragment
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.commonui.R
import com.cylara.commonui.components.base.router.BaseActivityRouter
import com.cylara.commonui.components.ui.main.view.MainActivity
import com.cylara.commonui.components.ui.onboarding.view.OnboardingCategoriesFragment
import com.cylara.commonui.components.ui.onboarding.view.OnboardingFavoritesFragment
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentityFragment
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentitySuccessFragment
import com.cylara.commonui.components.ui.onboarding.view.OnboardingMvpdFragment
import com.cylara.commonui.components.ui.onboarding.view.OnboardingMvpdSuccessFragment
import com.cylara.commonui.components.ui.onboarding.view.OnboardingSuccessFragment
import com.cylara.lib.logger.Logger as AppLogger
import com.cylara.logic.managers.NavigationManager

class OnboardingRouterImpl : BaseActivityRouter(), OnboardingRouter {

    override fun openSignInWithEmailAuthActivity(requestCode: Int) {
        AppLogger.log("OnboardingRouter", "[openSignInWithEmailAuthActivity] #onboarding; requestCode: %s", requestCode)

        // The result returns to the activity with requestCode.
        openAuthActivity(AuthActivityIntentHelper::createSignInIntent, requestCode)
    }

    override fun openMvpdAuthActivity() {
        AppLogger.log("OnboardingRouter", "[openMvpdAuthActivity] #onboarding; no args")

        // Launches with the intro configuration's auth settings and the "settingsAuthentication"
        // name as given. Unlike the sign-in and sign-up paths, no request code is passed.
        val cloudPathConfigHelper = CloudPathManager.getInstance().getConfigHelper()
        val introConfiguration = NavigationManager.getInstance().getIntroConfiguration()
        cloudPathConfigHelper.launch(activityReference.get(), introConfiguration.getAuthConfiguration(), "settingsAuthentication")
    }

    override fun openSignUpAuthActivity(requestCode: Int) {
        AppLogger.log("OnboardingRouter", "[openSignUpAuthActivity] #onboarding; requestCode: %s", requestCode)

        openAuthActivity(AuthActivityIntentHelper::createSignUpIntent, requestCode)
    }

    override fun inflateIdentityFragment() {
        AppLogger.log("OnboardingRouter", "[inflateIdentityFragment] #onboarding; no args")

        // Every inflate call builds a fresh fragment, so inflating a step again creates a new
        // instance rather than reusing the one on the back stack.
        replaceFragment(OnboardingIdentityFragment())
    }

    override fun inflateMvpdFragment() {
        AppLogger.log("OnboardingRouter", "[inflateMvpdFragment] #onboarding; no args")

        replaceFragment(OnboardingMvpdFragment())
    }

    override fun inflateCategoryFragment() {
        AppLogger.log("OnboardingRouter", "[inflateCategoryFragment] #onboarding; no args")

        replaceFragment(OnboardingCategoriesFragment())
    }

    override fun inflateFavoriteFragment() {
        AppLogger.log("OnboardingRouter", "[inflateFavoriteFragment] #onboarding; no args")

        replaceFragment(OnboardingFavoritesFragment())
    }

    override fun inflateSuccessFragment() {
        AppLogger.log("OnboardingRouter", "[inflateSuccessFragment] #onboarding; no args")

        replaceFragment(OnboardingSuccessFragment())
    }

    override fun inflateExitFragment() {
        AppLogger.log("OnboardingRouter", "[inflateExitFragment] #onboarding; no args")

        replaceFragment(OnboardingExitFragment())
    }

    override fun inflateIdentitySuccessFragment() {
        AppLogger.log("OnboardingRouter", "[inflateIdentitySuccessFragment] #onboarding; no args")

        replaceFragment(OnboardingIdentitySuccessFragment())
    }

    override fun inflateMvpdSuccessFragment() {
        AppLogger.log("OnboardingRouter", "[inflateMvpdSuccessFragment] #onboarding; no args")

        replaceFragment(OnboardingMvpdSuccessFragment())
    }

    override fun closeFragment() {
        AppLogger.log("OnboardingRouter", "[closeFragment] #onboarding; no args")

        // With default activity handling, onBackPressed pops the last replaceFragment transaction.
        // Once the back stack is empty, it falls to the activity's own back behavior, which may
        // finish it.
        val currentActivity = activityReference.get()
        currentActivity?.onBackPressed()
    }

    override fun exitApp() {
        AppLogger.log("OnboardingRouter", "[exitApp] #onboarding; no args")

        val currentActivity = activityReference.get()
        currentActivity?.let {
            // The exit activity comes from the intro configuration. If that activity is already in
            // the task, FLAG_ACTIVITY_CLEAR_TOP finishes the activities above it. The "exit"
            // extra, set to true, is left for that activity to read.
            val intent = Intent(it, NavigationManager.getInstance().getIntroConfiguration().getExitActivityClass())
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("exit", true)
            it.startActivity(intent)
        }
    }

    override fun startMainActivity() {
        AppLogger.log("OnboardingRouter", "[startMainActivity] #onboarding; no args")

        // Starts MainActivity with a plain intent and no flags. This method neither finishes the
        // onboarding activity nor clears the task.
        val intent = Intent(activityReference.get(), MainActivity::class.java)

        val currentActivity = activityReference.get()
        currentActivity?.startActivity(intent)
    }

    // region Private Functions
    /**
     * The account screen the app names, with the auth data of the onboarding's sign-in or sign-up,
     * for a result; nothing while it names none.
     */
    private fun openAuthActivity(authIntent: (Context) -> Intent, requestCode: Int) {
        // getDefaultAuthActivity may return null. setClass retargets the helper's intent by
        // swapping its component while keeping its action and extras. If either the auth class or
        // the activity is missing, nothing starts and no result arrives.
        val authActivity = NavigationManager.getInstance().getAuthActivities().getDefaultAuthActivity()
        val currentActivity = activityReference.get()
        if (authActivity != null && currentActivity != null) {
            currentActivity.startActivityForResult(authIntent(currentActivity).setClass(currentActivity, authActivity), requestCode)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val currentActivity = activityReference.get()
        // The fades apply to the forward swap only, since the two-argument setCustomAnimations
        // sets no pop animations. Each back stack entry is named by the fragment's class name, so
        // repeat visits to a step share a name. commit schedules the transaction rather than
        // running it at once.
        currentActivity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                ?.replace(R.id.fragment_container, fragment)
                ?.addToBackStack(fragment.javaClass.name)
                ?.commit()
    }
    // endregion
}
