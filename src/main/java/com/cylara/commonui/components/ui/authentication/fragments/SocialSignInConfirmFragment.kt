/*
 * Confirms a social sign-in: newInstance packs the auth action and email into arguments, onCreate
 * reads them back, and onViewCreated binds them to the layout. The agreement view gets its
 * callback from createArguments or, failing that, from the host activity. Its enabled state
 * follows the view model's accessibility LiveData.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.ui.authentication.helper.AuthAction
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel
import com.cylara.commonui.databinding.SocialSignInConfirmBinding
import com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView.AgreementCallback
import java.io.Serializable

class SocialSignInConfirmFragment : IdentityFragment<SocialSignInConfirmBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(
            authAction: AuthAction,
            email: String
        ): SocialSignInConfirmFragment = SocialSignInConfirmFragment().apply {
            arguments = Bundle().apply {
                // The cast throws ClassCastException if the given AuthAction does not implement
                // Serializable; onCreate reads it back under the same key.
                putSerializable("authAction", authAction as Serializable)
                putString("email", email)
            }
        }
    }

    override fun getLayoutId(): Int =
        ResourceIds.Layout.social_sign_in_confirm_fragment
    override fun getFadeInView(): View =
        getSuccessButton()
    override fun getFadeOutView(): View =
        getSignInButton()
    override fun getFadeGroup(): ViewGroup =
        getInputsContainer()
    /**
     * Never put in the Bundle, so after recreation the host activity, when it is a callback,
     * takes its place.
     */
    private lateinit var agreementCallback: AgreementCallback
    private var authAction: AuthAction? = null
    private lateinit var email: String

    override fun getSecondaryView(): View {
        return getSignInSuccessButton()
    }

    fun getSignInSuccessButton(): MaterialButton {
        return binding.signInSuccessButton
    }

    fun getSuccessButton(): MaterialButton {
        return binding.signInSuccessButton
    }

    fun getSignInButton(): AppCompatButton {
        return binding.signInButton
    }

    fun getInputsContainer(): ConstraintLayout {
        return binding.inputs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or absent arguments leave authAction null, while the getString default
        // plus orEmpty always assign email, so that lateinit never stays uninitialized.
        authAction = arguments?.getSerializable("authAction") as AuthAction?
        email = arguments?.getString("email", "").orEmpty()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.authAction = authAction
        // If createArguments was never called and the activity is not an AgreementCallback, the
        // next check skips setCallback and the agreement view gets no callback.
        if (!::agreementCallback.isInitialized) (activity as? AgreementCallback)?.let { agreementCallback = it }
        if (::agreementCallback.isInitialized) binding.agreement.setCallback(agreementCallback)
        (viewModel as AuthViewModel).accessibilityLiveData.observe(viewLifecycleOwner) {
            // Each value from accessibilityLiveData enables or disables the agreement view;
            // observing with viewLifecycleOwner stops delivery once the view is destroyed.
            binding.agreement.setAgreementEnabled(it)
        }
        binding.email = email
    }

    fun createArguments(agreementSpannableTextViewCallback: AgreementCallback) {
        agreementCallback = agreementSpannableTextViewCallback
    }
}
