/*
 * Shows the authentication success screen. newInstance stores two flags in the arguments, onCreate
 * reads them back, and onViewCreated binds them together with the shared view model's
 * isPeacockEnabled. When showPeacockSuccess is set, an entrance animation is also scheduled for
 * peacockSuccessView.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.os.Bundle
import android.view.View
import com.cylara.commonui.R
import com.cylara.commonui.databinding.AuthSuccessBinding
import com.cylara.logic.utils.AnimationUtils2

class AuthSuccessFragment : IdentityFragment<AuthSuccessBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(linkingRecommended: Boolean, showPeacockSuccess: Boolean): AuthSuccessFragment =
            AuthSuccessFragment().apply {
                arguments = Bundle().apply {
                    // These key strings must match the ones read in onCreate.
                    putBoolean("isTvProviderLinkingRecommended", linkingRecommended)
                    putBoolean("showPeacockSuccess", showPeacockSuccess)
                }
            }
    }

    private var linkingRecommended: Boolean = false
    private var showPeacockSuccess: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis falls back to false when arguments is null, for example when the fragment was
        // not built through newInstance.
        linkingRecommended = arguments?.getBoolean("isTvProviderLinkingRecommended", false) ?: false
        showPeacockSuccess = arguments?.getBoolean("showPeacockSuccess", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            this.linkingRecommended = this@AuthSuccessFragment.linkingRecommended
            this.showPeacockSuccess = this@AuthSuccessFragment.showPeacockSuccess
            // viewModel is the AuthViewModel that IdentityFragment declares.
            this.peacockEnabled = viewModel.isPeacockEnabled
        }
        if (showPeacockSuccess) {
            // The view is revealed after a 300 ms delay that starts once the view has been
            // created.
            binding.peacockSuccessView.postDelayed({
                AnimationUtils2.startAnimation(context, binding.peacockSuccessView, R.anim.peacock_success_entrance)
                binding.peacockSuccessView.visibility = View.VISIBLE
            }, 300)
        }
    }

    override fun getLayoutId(): Int = R.layout.auth_success_fragment
}
