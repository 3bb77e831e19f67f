/*
 * Runs the sign-up entry frame and supplies its views to the base fade hooks. The success button
 * is the fade-in and secondary view, the email sign-up button fades out, and the inputs layout is
 * the fade group.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.button.MaterialButton
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.databinding.SignUpBinding

class SignUpFragment : IdentityFragment<SignUpBinding>() {

    override fun getFadeInView(): View? = successButtonCopy

    override fun getFadeOutView(): View? = signUpWithEmailButton

    override fun getFadeGroup(): ViewGroup? = inputsLayout

    override fun getSecondaryView(): View? = successButton

    override fun getLayoutId(): Int {
        return ResourceIds.Layout.auth_sign_up_frame
    }

    val successButton: MaterialButton get() = binding.signUpSuccessButton
    /**
     * Returns the same button as successButton.
     */
    val successButtonCopy: MaterialButton get() = binding.signUpSuccessButton
    val signUpWithEmailButton: AppCompatButton get() = binding.signUpWithEmailButton
    val inputsLayout: LinearLayout get() = binding.inputs
    /**
     * Returns the same button as signUpWithEmailButton.
     */
    val signUpWithEmailButtonCopy: AppCompatButton get() = binding.signUpWithEmailButton
}
