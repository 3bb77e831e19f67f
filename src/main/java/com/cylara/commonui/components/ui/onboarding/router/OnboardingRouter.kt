package com.cylara.commonui.components.ui.onboarding.router

import com.cylara.commonui.components.base.router.BaseRouter

/**
 * The onboarding steps as screens: the step fragments, the sign-in and provider screens, and the
 * way out to the main screen.
 */
interface OnboardingRouter : BaseRouter {
    fun openSignInWithEmailAuthActivity(requestCode: Int)
    fun openMvpdAuthActivity()
    fun openSignUpAuthActivity(requestCode: Int)
    fun inflateIdentityFragment()
    fun inflateMvpdFragment()
    fun inflateCategoryFragment()
    fun inflateFavoriteFragment()
    fun inflateSuccessFragment()
    fun inflateExitFragment()
    fun inflateIdentitySuccessFragment()
    fun inflateMvpdSuccessFragment()
    fun closeFragment()
    fun exitApp()
    fun startMainActivity()
}
