/*
 * Exposes the views of the email sign-in layout as public final fields that callers read directly:
 * the input container, the email and password fields, the terms checkbox, the agreement text, the
 * errors text, the reset-password view and the two sign-in buttons. The subclass locates each view
 * and hands it to the constructor, which stores it, and the fields are never reassigned afterward.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_sign_in_with_email_scene.xml: the views its users read and the variables they set.
 */
public abstract class SignInWithEmailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inputs;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton signInButton;

    @NonNull
    public final com.google.android.material.button.MaterialButton signInSuccessButton;

    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView agreementText;

    @NonNull
    public final android.widget.EditText emailInput;

    @NonNull
    public final android.widget.EditText passwordInput;

    @NonNull
    public final android.widget.CheckBox termsCheckbox;

    @NonNull
    public final android.widget.TextView errorsText;

    @NonNull
    public final android.widget.TextView resetPassword;

    /**
     * The argument order must match the order in which the subclass passes its mapped slots.
     * Several arguments share a type, such as the two EditText fields and the two TextView fields,
     * so a swap would still compile.
     */
    protected SignInWithEmailBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout inputs, androidx.appcompat.widget.AppCompatButton signInButton, com.google.android.material.button.MaterialButton signInSuccessButton, com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView agreementText, android.widget.EditText emailInput, android.widget.EditText passwordInput, android.widget.CheckBox termsCheckbox, android.widget.TextView errorsText, android.widget.TextView resetPassword) {
        super(bindingComponent, root, localFieldCount);
        this.resetPassword = resetPassword;
        this.errorsText = errorsText;
        this.termsCheckbox = termsCheckbox;
        this.passwordInput = passwordInput;
        this.emailInput = emailInput;
        this.agreementText = agreementText;
        this.inputs = inputs;
        this.signInButton = signInButton;
        this.signInSuccessButton = signInSuccessButton;
    }
}
