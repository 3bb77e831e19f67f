/*
 * Shows an authentication error screen for one AuthMessage type, which newInstance passes in
 * through the fragment arguments.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.os.Bundle
import android.view.View
import com.cylara.commonui.R
import com.cylara.commonui.databinding.AuthErrorBinding
import com.cylara.logic.model.AuthMessage

class AuthErrorFragment : IdentityFragment<AuthErrorBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(authType: AuthMessage.AuthMessageType): AuthErrorFragment =
            AuthErrorFragment().apply {
                arguments = Bundle().apply {
                    // The "authType" key here must match the one read in onCreate.
                    putSerializable("authType", authType)
                }
            }
    }

    private lateinit var authMessage: AuthMessage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires creation through newInstance; if the argument is missing, casting null to the
        // non-null type throws.
        val authType = arguments?.getSerializable("authType") as AuthMessage.AuthMessageType
        // Built in onCreate so that the message exists before onViewCreated binds it.
        authMessage = AuthMessage.buildAuthMessage(activity, authType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.authMessage = authMessage
    }

    override fun getLayoutId(): Int = R.layout.auth_error_fragment
}
