/*
 * Runs a sign-in-with-email screen that supplies its views to the base fragment's fade hooks. The
 * success button is the fade-in and secondary view, the sign-in button fades out, and the inputs
 * layout is the fade group. onAttach requires the host context to implement AgreementCallback.
 * onViewCreated connects the agreement text to the activity and passes the view model's
 * accessibility flag on to it. The view getters read the binding on each call.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel
import com.cylara.commonui.databinding.SignInWithEmailBinding
import com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView

class SignInWithEmailFragment : IdentityFragment<SignInWithEmailBinding>() {

    override fun getFadeInView(): View? = successButtonCopy

    override fun getFadeOutView(): View? = signInButton

    override fun getFadeGroup(): ViewGroup? = inputsLayout

    override fun getSecondaryView(): View? = successButton

    /**
     * Set in onAttach and never null after a successful attach.
     */
    private var callback: AgreementSpannableTextView.AgreementCallback? = null
    override fun getLayoutId(): Int {
        return ResourceIds.Layout.auth_sign_in_with_email_scene
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // error() throws IllegalStateException, so attaching to a host without AgreementCallback
        // fails at attach time.
        callback = when (context) {
            is AgreementSpannableTextView.AgreementCallback -> context
            else -> error("$context is not an instance of AgreementSpannableTextView.AgreementCallback")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is checked again here, and the view model is cast to AuthViewModel before
        // its accessibilityLiveData is observed for the view's lifetime.
        if (activity is AgreementSpannableTextView.AgreementCallback) {
            binding.agreementText.setCallback(activity as AgreementSpannableTextView.AgreementCallback)
            with((viewModel as AuthViewModel)) {
                accessibilityLiveData.observe(viewLifecycleOwner) { isEnabled -> binding.agreementText.setAgreementEnabled(isEnabled) }
            }
        }
    }

    val successButton: MaterialButton get() = binding.signInSuccessButton
    /**
     * Returns the same signInSuccessButton as successButton, so the fade-in view and the secondary
     * view are one button.
     */
    val successButtonCopy: MaterialButton get() = binding.signInSuccessButton
    val signInButton: AppCompatButton get() = binding.signInButton
    val inputsLayout: ConstraintLayout get() = binding.inputs
}
