/*
 * Routes the authentication flow: it finishes or restarts the hosting activity, launches web and
 * provider activities, and swaps the flow's screens in one container. Every call goes through the
 * activity reference from BaseRouterImpl and does nothing when get() returns null; some methods
 * also check ActivityGuard first. Each fragment swap uses the same back stack name and fade
 * transition, so the back key steps through earlier auth screens.
 */
package com.cylara.commonui.components.ui.authentication.router

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.cylara.authentication.managers.AuthManager2
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.activity.MvpdAuthActivity
import com.cylara.commonui.activity.WebViewActivity
import com.cylara.commonui.analytics.AnalyticsTracker
import com.cylara.commonui.components.base.router.BaseRouterImpl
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
import com.cylara.commonui.helper.ActivityGuard
import com.cylara.commonui.utils.ContextUtils
import com.cylara.logic.dataaccess.config.ConfigManager
import java.util.UUID

class AuthRouterImpl : BaseRouterImpl(), AuthRouter {

    /**
     * The one container that every fragment transaction here replaces into.
     */
    val fragmentContainerId: Int = ResourceIds.Id.fragment_container

    override fun closeFlow() {
        // The Close event is tracked whenever the reference is set, even if the guard in
        // finishWithResult then stops the finish.
        trackEvent("Close")
        finishWithResult(1499)
    }

    override fun finishWithResult(resultCode: Int) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return
        // Result code 20 also tracks a Skip event before the result is set.
        if (resultCode == 20) {
            trackEvent("Skip")
        }
        // setResult has to come before finish for the result to reach the caller.
        activityRef.get()?.setResult(resultCode)
        activityRef.get()?.finish()
    }

    override fun linkProvider() {
        if (!ActivityGuard.isActivityAlive(activityRef)) return
        activityRef.get()?.apply {
            trackEvent("Link Provider")
            AnalyticsTracker.logScreen("NBC Login")
            // The provider activity starts with an authType extra and this activity finishes, so
            // it leaves the back stack.
            startActivity(Intent(this, MvpdAuthActivity::class.java).putExtra("authType", "mainAuthentication"))
            finish()
        }
    }

    override fun openSettings() {
        activityRef.get()?.apply {
            // Unlike linkProvider, this runs without an ActivityGuard check.
            ContextUtils.restartApp(this)
        }
    }

    override fun openWebView() {
        if (!ActivityGuard.isActivityAlive(activityRef)) return
        val intent = Intent(activityRef.get(), WebViewActivity::class.java)
        // Started without a result, loading the loginUrl from ConfigManager.
        intent.putExtra("url", ConfigManager.getInstance().loginUrl)
        activityRef.get()?.startActivity(intent)
    }

    override fun signInWithApple(requestCode: Int) {
        activityRef.get()?.apply {
            val clientId: String = ConfigManager.getInstance().appleClientId
            val redirectUri: String = ConfigManager.getInstance().appleRedirectUri
            // A random UUID goes into the state parameter of the authorization URL built from the
            // configured client id and redirect URI; the outcome returns to the activity under
            // requestCode.
            val state = UUID.randomUUID().toString()
            val url =
                "https://appleid.apple.com/auth/authorize?client_id=" + clientId + "&redirect_uri=" + redirectUri + "&response_mode=form_post&response_type=code%20id_token&state=" + state + "&scope=email"
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", url)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun showSignUp(fragment: SignUpFragment) {
        // The show methods taking only a fragment share replaceFragment and differ only in the
        // fragment type they accept.
        replaceFragment(fragment)
    }

    override fun showAuthError(fragment: AuthErrorFragment) {
        replaceFragment(fragment)
    }

    override fun showTvProviderLinked(fragment: AuthTVProviderLinkedFragment) {
        replaceFragment(fragment)
    }

    override fun showSignInWithEmail(fragment: SignInWithEmailFragment) {
        replaceFragment(fragment)
    }

    override fun showAuthSuccess(fragment: AuthSuccessFragment) {
        replaceFragment(fragment)
    }

    override fun showSocialSignUpConfirm(fragment: SocialSignUpConfirmFragment) {
        replaceFragment(fragment)
    }

    override fun showSocialSignInConfirm(fragment: SocialSignInConfirmFragment) {
        replaceFragment(fragment)
    }

    override fun showSignUpWithEmail(fragment: SignUpWithEmailFragment, sharedElement: View?) {
        activityRef.get()?.apply {
            val transaction = supportFragmentManager.beginTransaction()
            // addSharedElement needs a transition name, so a missing view or one without a name is
            // replaced with no shared element.
            sharedElement?.let { view ->
                ViewCompat.getTransitionName(view)?.let { transaction.addSharedElement(view, it) }
            }
            transaction
                .addToBackStack("AUTH_STACK")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(fragmentContainerId, fragment)
                .commit()
        }
    }

    override fun showPeacockSignUp(
        fragment: PeacockSignUpFragment,
        currentFragment: IdentityFragment<*>,
        sharedElement: View,
        adapter: AnimatorListenerAdapter?
    ) {
        // Runs the caller's adapter first and only then swaps fragments, so the swap waits for the
        // current fragment's animation to end.
        val animationListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                adapter?.onAnimationEnd(animation)
                replaceWithPeacockSignUp(fragment, sharedElement)
            }
        }
        val didAnimate = currentFragment.animateContentIn(animationListener)
        // When no animation starts, the fragment is replaced at once so the swap still happens.
        if (!didAnimate) {
            replaceWithPeacockSignUp(fragment, sharedElement)
        }
    }

    private fun replaceWithPeacockSignUp(fragment: PeacockSignUpFragment, view: View) {
        activityRef.get()?.apply {
            val transaction = supportFragmentManager.beginTransaction()
            // Without a shared element no enter transition runs to reveal the fragment's fields.
            ViewCompat.getTransitionName(view)?.let {
                transaction.addSharedElement(view, it)
            } ?: run { fragment.sharedElementEnterTransition = null }
            transaction
                .addToBackStack("AUTH_STACK")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(fragmentContainerId, fragment)
                .commit()
        }
    }


    private fun replaceFragment(fragment: Fragment) {
        activityRef.get()?.apply {
            // Each replace is recorded under the AUTH_STACK back stack name, so back navigation
            // returns to the previous auth screen.
            supportFragmentManager?.beginTransaction()
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack("AUTH_STACK")
                ?.replace(fragmentContainerId, fragment)
                ?.commit()
        }

    }

    private fun trackEvent(eventName: String) {
        activityRef.get()?.apply {
            applicationContext?.let { context ->
                AnalyticsTracker.sendEvent(context, eventName, null, null, null, null)
            }
        }
    }

    override fun onAuthComplete() {
        // Only a host activity implementing AuthView is told; any other host is skipped without
        // notice.
        activityRef.get()?.let { (it as? com.cylara.commonui.components.ui.authentication.view.AuthView)?.onAuthCompleted() }
    }

    override fun openPeacock() {
        activityRef.get()?.apply {
            // Opens the configured link through an ACTION_VIEW intent handled by whatever app the
            // system resolves.
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(ConfigManager.getInstance().peacockLink)))
        }
    }
}
