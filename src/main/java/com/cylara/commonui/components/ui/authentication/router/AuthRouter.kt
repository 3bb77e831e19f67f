/*
 * Declares the navigation a sign-in and sign-up flow asks of its host: ending the flow with or
 * without a result code, leaving for outside screens, and showing each flow step as a fragment
 * instance the caller has already built. How a step is shown is left to the implementation; the
 * interface only fixes which fragment type each show method accepts.
 */
package com.cylara.commonui.components.ui.authentication.router

import android.animation.AnimatorListenerAdapter
import android.view.View
import com.cylara.commonui.components.base.router.BaseRouter
import com.cylara.commonui.components.ui.authentication.fragments.AuthErrorFragment
import com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment
import com.cylara.commonui.components.ui.authentication.fragments.AuthTVProviderLinkedFragment
import com.cylara.commonui.components.ui.authentication.fragments.IdentityFragment
import com.cylara.commonui.components.ui.authentication.fragments.PeacockSignUpFragment
import com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment
import com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignInConfirmFragment
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment

/**
 * What the account screen opens: its scenes, the web pages, the TV provider's sign-in, and its end.
 */
interface AuthRouter : BaseRouter {
    fun closeFlow()
    /**
     * The result code is passed through as an int; its meaning is agreed between the caller and
     * whoever receives the result.
     */
    fun finishWithResult(resultCode: Int)
    fun linkProvider()
    fun openSettings()
    fun openWebView()
    fun openPeacock()
    /**
     * The request code comes from the caller, so it can match the result that comes back to this
     * request.
     */
    fun signInWithApple(requestCode: Int)
    fun onAuthComplete()
    fun showSignUp(fragment: SignUpFragment)
    fun showAuthError(fragment: AuthErrorFragment)
    fun showTvProviderLinked(fragment: AuthTVProviderLinkedFragment)
    fun showSignInWithEmail(fragment: SignInWithEmailFragment)
    fun showAuthSuccess(fragment: AuthSuccessFragment)
    fun showSocialSignUpConfirm(fragment: SocialSignUpConfirmFragment)
    fun showSocialSignInConfirm(fragment: SocialSignInConfirmFragment)
    /**
     * sharedElement is nullable, so a caller with no view to animate from may pass null.
     */
    fun showSignUpWithEmail(fragment: SignUpWithEmailFragment, sharedElement: View?)
    /**
     * Unlike the other show methods, this one also takes the fragment currently shown and a
     * non-null shared view, while the animator listener may be null.
     */
    fun showPeacockSignUp(
        fragment: PeacockSignUpFragment,
        currentFragment: IdentityFragment<*>,
        sharedElement: View,
        adapter: AnimatorListenerAdapter?
    )
}
