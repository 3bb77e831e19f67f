/*
 * Runs an email sign-up form that can act as a first or second page, chosen by an isSecondPage
 * flag kept in its arguments. onCreate installs a 600 ms shared-element ChangeBounds transition.
 * On a fresh creation only, it sets the form focus from the flag and restores user data unless
 * this is the second page. onViewCreated connects both agreement texts to the host activity and
 * mirrors accessibility into them. It then fills the birth date and gender spinners, makes the
 * numeric field number-only, and forwards the continue button to a host implementing
 * SignUpWithEmailCallbacks.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import com.google.android.material.button.MaterialButton
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel
import com.cylara.commonui.databinding.SignUpWithEmailBinding
import com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView

/**
 * The flag is kept in the arguments, so an instance recreated through the default constructor
 * reads it back.
 */
class SignUpWithEmailFragment(isSecondPage: Boolean? = null) :
    IdentityFragment<SignUpWithEmailBinding>() {

    /**
     * Here isSecondPage is the constructor parameter, not the property below. A null argument
     * writes nothing, so arguments set by the fragment manager stay in place.
     */
    init {
        if (isSecondPage != null) {
            arguments = Bundle().apply { putBoolean("isSecondPage", isSecondPage) }
        }
    }

    /**
     * Null only when there are no arguments. If arguments exist without the key, Bundle.getBoolean
     * returns false.
     */
    private val isSecondPage: Boolean? get() = arguments?.getBoolean("isSecondPage")

    override fun getFadeInView(): View? = successButtonCopy

    override fun getFadeOutView(): View? = signUpButton

    override fun getFadeGroup(): ViewGroup? = inputsLayout

    override fun getSecondaryView(): View? = successButton

    override fun getLayoutId(): Int = ResourceIds.Layout.auth_sign_up_with_email_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val changeBounds = ChangeBounds().apply {
                duration = 600L
            }
            sharedElementEnterTransition = changeBounds
            sharedElementReturnTransition = changeBounds
        }
        // A page made again by the fragment manager (the activity recreated, the pages behind it in
        // the back stack too) leaves the kept view model's form as it stands.
        if (savedInstanceState != null) return
        // Both null and false give false, so only an explicit second page starts with the form
        // focused.
        viewModel.setFormFocused(isSecondPage == true)

        // Saved user data is restored for the first page and for an instance with no flag, but
        // never for the second page.
        if (isSecondPage != true) {
            viewModel.restoreUserData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both agreement texts share one callback and are both updated by each accessibility
        // change.
        if (activity is AgreementSpannableTextView.AgreementCallback) {
            val agreementCallback = activity as AgreementSpannableTextView.AgreementCallback
            binding.privacyAgreement.setCallback(agreementCallback)
            binding.termsAgreement.setCallback(agreementCallback)
            with((viewModel as AuthViewModel)) {
                accessibilityLiveData.observe(viewLifecycleOwner) { isEnabled ->
                    binding.termsAgreement.setAgreementEnabled(isEnabled)
                    binding.privacyAgreement.setAgreementEnabled(isEnabled)
                }
            }
        }

        // The spinner and input setup runs on every view creation, including after a restore.
        setupBirthDateAdapter()
        setupGenderAdapter()
        configureInputType()
        setupClickListeners()
    }

    interface SignUpWithEmailCallbacks {
        fun onContinue()
    }

    val successButton: MaterialButton get() = binding.signUpSuccessButton
    val successButtonCopy: MaterialButton get() = binding.signUpSuccessButton
    val signUpButton: AppCompatButton get() = binding.signUpButton
    val inputsLayout: ConstraintLayout get() = binding.inputs

    private fun configureInputType() {
        // TYPE_CLASS_NUMBER limits the soft keyboard for this field to digits.
        binding.numericField.input.inputType = InputType.TYPE_CLASS_NUMBER
    }

    private fun setupBirthDateAdapter() {
        val view = binding.birthDate.input
        // When the context is null the spinner is left unpopulated.
        context?.let { AdapterForSpinnerFactory.populateBirthDateSpinner(it, view) }
    }

    private fun setupGenderAdapter() {
        val view = binding.gender.input
        context?.let { AdapterForSpinnerFactory.setupGenderSpinner(it, view) }
    }

    private fun setupClickListeners() {
        binding.continueButton.setOnClickListener {
            // The safe cast makes the click a no-op when the host activity does not implement
            // SignUpWithEmailCallbacks.
            with(activity as? SignUpWithEmailCallbacks) {
                this?.onContinue()
            }
        }
    }
}
