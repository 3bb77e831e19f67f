/*
 * Exposes the views of the email sign-up form as public final fields: the input container, the
 * continue, sign-up and success buttons, the terms and privacy agreement texts, the email and
 * password inputs, the terms and opt-in checkboxes, and the errors text. Five fields hold child
 * bindings of included layouts rather than views: three come from the input-field layout and two
 * from the spinner-field layout. Callers reach those views through the child bindings. The
 * subclass supplies every value to the constructor in its slot order.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_sign_up_with_email_frame.xml: the views its users read and the variables they set.
 */
public abstract class SignUpWithEmailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inputs;

    @NonNull
    public final android.widget.Button continueButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton signUpButton;

    @NonNull
    public final com.google.android.material.button.MaterialButton signUpSuccessButton;

    /**
     * A child binding, not a view; its root and input views belong to the included input-field
     * layout.
     */
    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpInputFieldBinding numericField;

    /**
     * Spinner-field child binding. The gender field uses the same layout type, so the two are told
     * apart only by which slot the subclass passes for each.
     */
    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding birthDate;

    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding gender;

    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView termsAgreement;

    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView privacyAgreement;

    @NonNull
    public final android.widget.EditText emailInput;

    @NonNull
    public final android.widget.EditText passwordInput;

    @NonNull
    public final android.widget.CheckBox termsCheckbox;

    @NonNull
    public final android.widget.TextView errorsText;

    @NonNull
    public final android.widget.CheckBox optInCheckbox;

    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpInputFieldBinding firstName;

    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpInputFieldBinding lastName;

    /**
     * Many parameters share a type, such as the three input-field bindings, the two spinner
     * bindings and the two agreement texts, so a reordered argument list would compile and
     * silently put views in the wrong fields.
     */
    protected SignUpWithEmailBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout inputs, android.widget.Button continueButton, androidx.appcompat.widget.AppCompatButton signUpButton, com.google.android.material.button.MaterialButton signUpSuccessButton, com.cylara.commonui.databinding.AuthSignUpInputFieldBinding numericField, com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding birthDate, com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding gender, com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView termsAgreement, com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView privacyAgreement, android.widget.EditText emailInput, android.widget.EditText passwordInput, android.widget.CheckBox termsCheckbox, android.widget.TextView errorsText, android.widget.CheckBox optInCheckbox, com.cylara.commonui.databinding.AuthSignUpInputFieldBinding firstName, com.cylara.commonui.databinding.AuthSignUpInputFieldBinding lastName) {
        super(bindingComponent, root, localFieldCount);
        this.optInCheckbox = optInCheckbox;
        this.firstName = firstName;
        this.lastName = lastName;
        this.errorsText = errorsText;
        this.termsCheckbox = termsCheckbox;
        this.passwordInput = passwordInput;
        this.emailInput = emailInput;
        this.privacyAgreement = privacyAgreement;
        this.termsAgreement = termsAgreement;
        this.inputs = inputs;
        this.continueButton = continueButton;
        this.signUpButton = signUpButton;
        this.signUpSuccessButton = signUpSuccessButton;
        this.numericField = numericField;
        this.birthDate = birthDate;
        this.gender = gender;
    }
}
