/*
 * Shows the auth_tv_provider_linked_fragment layout with only the shared IdentityFragment
 * behaviour and no extra logic.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import com.cylara.commonui.R
import com.cylara.commonui.databinding.AuthTvProviderLinkedBinding

class AuthTVProviderLinkedFragment : IdentityFragment<AuthTvProviderLinkedBinding>() {
    override fun getLayoutId(): Int = R.layout.auth_tv_provider_linked_fragment
}
