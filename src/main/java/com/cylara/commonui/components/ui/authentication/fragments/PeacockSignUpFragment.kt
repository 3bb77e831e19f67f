/*
 * Runs a sign-up form screen whose content depends on a validatePassword flag read from the
 * fragment arguments. onCreate installs a 500 ms ChangeBounds shared-element transition. Its end
 * listener plays an entrance animation on the form views and then makes them visible.
 * onViewCreated hides those views first when a transition is going to run on a fresh creation, and
 * shows them at once otherwise. The flag decides whether the password validator is among the shown
 * and animated views, and which ConfigManager header and description texts are bound.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.ui.authentication.view.AuthView
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel
import com.cylara.commonui.databinding.PeacockSignUpBinding
import com.cylara.commonui.widgets.spannabletextview.PeacockAgreementSpannableTextView
import com.cylara.logic.dataaccess.config.ConfigManager
import com.cylara.logic.utils.AnimationUtils2

class PeacockSignUpFragment : IdentityFragment<PeacockSignUpBinding>() {

    /**
     * Set once in onCreate and read by setupViews, the transition listener and
     * setFieldsVisibility, so all three agree on which view set is in play.
     */
    private var validatePassword: Boolean = false

    override fun getLayoutId(): Int {
        return ResourceIds.Layout.peacock_sign_up_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "== true" turns a missing arguments bundle into false, so a fragment built without
        // newInstance runs in plain mode.
        validatePassword = arguments?.getBoolean("validatePassword", false) == true

        // Below Lollipop no transition is assigned, so sharedElementEnterTransition stays null and
        // onViewCreated shows the fields immediately instead of waiting for a listener that never
        // fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val changeBounds = ChangeBounds()
            changeBounds.duration = 500L
            changeBounds.addListener(createTransitionListener())
            sharedElementEnterTransition = changeBounds
            // The same ChangeBounds object, with its listener, also serves as the return
            // transition.
            sharedElementReturnTransition = changeBounds
        }

        // The form data is saved before the validation-mode reset, so the reset and refresh act on
        // the saved state.
        viewModel.saveFormData()
        if (validatePassword) {
            viewModel.resetFormErrors()
            viewModel.refreshForm()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields stay hidden until the shared element transition has ended.
        val awaitTransition = savedInstanceState == null && sharedElementEnterTransition != null
        // For example, after a configuration change savedInstanceState is non-null, so
        // awaitTransition is false and the fields are made visible right after setup.
        if (awaitTransition) {
            setFieldsVisibility(View.INVISIBLE)
        }
        setupViews()
        if (!awaitTransition) {
            setFieldsVisibility(View.VISIBLE)
        }
    }

    private fun setupViews() {
        // This runs after the fields may have been set INVISIBLE. In validation mode the validator
        // stays GONE until the fields are made VISIBLE; otherwise nothing ever shows it.
        binding.passwordInputValidator.root.visibility = View.GONE
        val activity = activity
        // The binding's authView is only set when the host activity implements AuthView; otherwise
        // it keeps its default.
        if (activity is AuthView) {
            binding.authView = activity
        }
        // The agreement callback and the accessibility observer are wired only for hosts
        // implementing PeacockAgreementCallback. Observing with viewLifecycleOwner ties the
        // observer to this view's lifetime.
        if (activity is PeacockAgreementSpannableTextView.PeacockAgreementCallback) {
            binding.termsPolicyCheckboxTextview.setCallback(activity)
            with((viewModel as AuthViewModel)) {
                accessibilityLiveData.observe(viewLifecycleOwner) { isEnabled -> binding.termsPolicyCheckboxTextview.setAgreementEnabled(isEnabled) }
            }
        }

        // The flag picks between the password and plain variants of both the header and the
        // description.
        ConfigManager.getInstance().let { config ->
            binding.headerText = if (validatePassword) config.headerWithPassword else config.header
            binding.descriptionText = if (validatePassword) config.descriptionWithPassword else config.description
        }
    }

    private fun createTransitionListener(): Transition.TransitionListener {
        return object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            /**
             * The animated views match the lists in setFieldsVisibility, and the validator root is
             * included only in validation mode. Visibility is set after the animations are
             * started.
             */
            override fun onTransitionEnd(transition: Transition) {
                with(binding) {
                    if (validatePassword) {
                        animateViews(
                            divider,
                            logo,
                            signUpHeader,
                            description,
                            passwordInputValidator.root,
                            requiredText,
                            termsPolicyCheckbox,
                            termsPolicyCheckboxTextview,
                            sign,
                            signUpWithEmailButton
                        )
                    } else {
                        animateViews(
                            divider,
                            logo,
                            signUpHeader,
                            description,
                            requiredText,
                            termsPolicyCheckbox,
                            termsPolicyCheckboxTextview,
                            sign,
                            signUpWithEmailButton
                        )
                    }
                }
                setFieldsVisibility(View.VISIBLE)
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        }
    }

    private fun animateViews(vararg views: View) {
        for (view in views) {
            AnimationUtils2.startAnimation(context, view, ResourceIds.Anim.peacock_form_entrance)
        }
    }

    private fun setViewsVisibility(visibility: Int, vararg views: View) {
        for (view in views) {
            view.visibility = visibility
        }
    }

    /**
     * The two lists differ only by passwordInputValidator.root, so in plain mode the validator is
     * never made visible here.
     */
    private fun setFieldsVisibility(visibility: Int) {
        if (validatePassword) {
            setViewsVisibility(
                visibility,
                binding.divider,
                binding.logo,
                binding.signUpHeader,
                binding.description,
                binding.passwordInputValidator.root,
                binding.requiredText,
                binding.termsPolicyCheckbox,
                binding.termsPolicyCheckboxTextview,
                binding.sign,
                binding.signUpWithEmailButton
            )
        } else {
            setViewsVisibility(
                visibility,
                binding.divider,
                binding.logo,
                binding.signUpHeader,
                binding.description,
                binding.requiredText,
                binding.termsPolicyCheckbox,
                binding.termsPolicyCheckboxTextview,
                binding.sign,
                binding.signUpWithEmailButton
            )
        }
    }

    override fun initViewModel(): Int {
        return 345
    }

    companion object {
        @JvmStatic
        fun newInstance(validatePassword: Boolean): PeacockSignUpFragment {
            // The flag is stored under the same "validatePassword" key that onCreate reads, so it
            // survives the fragment being recreated from its arguments.
            return PeacockSignUpFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("validatePassword", validatePassword)
                }
            }
        }
    }
}
