/*
 * Confirms a social sign-up and collects profile fields: newInstance packs the auth action and
 * email into arguments, onCreate reads them and resets the view model's validator, and
 * onViewCreated binds them and sets up the form. Both agreement views share one callback and
 * follow the accessibility LiveData together. Birth date and gender get spinner adapters, the zip
 * code takes digits only, and the submit button forwards to the host activity.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.ui.authentication.helper.AuthAction
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel
import com.cylara.commonui.databinding.SocialSignUpConfirmBinding
import com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView.AgreementCallback
import java.io.Serializable

class SocialSignUpConfirmFragment : IdentityFragment<SocialSignUpConfirmBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(
            authAction: AuthAction,
            email: String
        ): SocialSignUpConfirmFragment = SocialSignUpConfirmFragment().apply {
            arguments = Bundle().apply {
                // Throws ClassCastException when the AuthAction passed in is not Serializable.
                putSerializable("authAction", authAction as Serializable)
                putString("email", email)
            }
        }
    }

    override fun getLayoutId(): Int =
        ResourceIds.Layout.social_sign_up_confirm_fragment
    override fun getFadeInView(): View =
        getSuccessButton()
    override fun getFadeOutView(): View =
        getSignUpButton()
    override fun getFadeGroup(): ViewGroup =
        getInputsContainer()
    /**
     * One callback serves both agreement views. It is set through createArguments before
     * onViewCreated; if it was never set, the host activity, when it is a callback, takes its place.
     */
    private lateinit var agreementCallback: AgreementCallback
    private var authAction: AuthAction? = null
    private lateinit var email: String

    override fun getSecondaryView(): View {
        return getSignUpSuccessButton()
    }

    fun getSignUpSuccessButton(): MaterialButton {
        return binding.signUpSuccessButton
    }

    fun getSuccessButton(): MaterialButton {
        return binding.signUpSuccessButton
    }

    fun getSignUpButton(): AppCompatButton {
        return binding.signUpButton
    }

    fun getInputsContainer(): ConstraintLayout {
        return binding.inputs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authAction = arguments?.getSerializable("authAction") as AuthAction?
        email = arguments?.getString("email", "").orEmpty()
        // Runs on every creation of the fragment, including after recreation, before any view
        // exists.
        viewModel.authValidator.reset()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.authAction = authAction
        // Without createArguments and without an AgreementCallback activity, neither agreement
        // view receives a callback.
        if (!::agreementCallback.isInitialized) (activity as? AgreementCallback)?.let { agreementCallback = it }
        if (::agreementCallback.isInitialized) {
            binding.agreement.setCallback(agreementCallback)
            binding.secondaryAgreement.setCallback(agreementCallback)
        }
        (viewModel as AuthViewModel).accessibilityLiveData.observe(viewLifecycleOwner) {
            // One boolean from accessibilityLiveData drives both agreement views; observing with
            // viewLifecycleOwner stops delivery once the view is destroyed.
            binding.agreement.setAgreementEnabled(it)
            binding.secondaryAgreement.setAgreementEnabled(it)
        }
        binding.email = email
        setupBirthDateAdapter()
        setupGenderAdapter()
        configureNumericInput()
        setupSubmitClick()
    }

    fun createArguments(agreementSpannableTextViewCallback: AgreementCallback) {
        agreementCallback = agreementSpannableTextViewCallback
    }

    private fun configureNumericInput() {
        // TYPE_CLASS_NUMBER without sign or decimal flags gives the zip code field a digits-only
        // keyboard.
        binding.zipCode.input.inputType = InputType.TYPE_CLASS_NUMBER
    }

    private fun setupBirthDateAdapter() {
        val birthDate = binding.birthDate.input
        // context?.apply skips the spinner setup when the fragment has no context; inside apply,
        // this is the Context handed to the factory.
        context?.apply {
            AdapterForSpinnerFactory.populateBirthDateSpinner(this, birthDate)
        }
    }

    private fun setupGenderAdapter() {
        val gender = binding.gender.input
        context?.apply {
            AdapterForSpinnerFactory.setupGenderSpinner(this, gender)
        }
    }

    private fun setupSubmitClick() {
        binding.submitButton.setOnClickListener {
            // The host is checked at click time; if it does not implement
            // SignUpWithEmailCallbacks, the click does nothing.
            if (activity is SignUpWithEmailFragment.SignUpWithEmailCallbacks) {
                (activity as SignUpWithEmailFragment.SignUpWithEmailCallbacks).onContinue()
            }
        }
    }
}
