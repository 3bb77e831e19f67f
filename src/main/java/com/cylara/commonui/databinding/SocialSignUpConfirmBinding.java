/*
 * Declares the sign-up confirmation screen's binding. It exposes public final fields for the
 * screen's buttons, its container and its two agreement texts, plus three child bindings for the
 * included zip code, birth date and gender fields. It also holds the auth action and email
 * variables: getters read the protected fields, and subclass setters write them and schedule a
 * rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/social_sign_up_confirm_fragment.xml: the views its users read and the variables they set.
 */
public abstract class SocialSignUpConfirmBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inputs;

    @NonNull
    public final android.widget.Button submitButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton signUpButton;

    @NonNull
    public final com.google.android.material.button.MaterialButton signUpSuccessButton;

    /**
     * A child binding rather than a view, so callers reach the included layout's own views and
     * variables through it.
     */
    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpInputFieldBinding zipCode;

    /**
     * birthDate and gender share the spinner-field binding type, and each is bound to its own copy
     * of the included layout.
     */
    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding birthDate;

    @NonNull
    public final com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding gender;

    @Bindable
    protected com.cylara.commonui.components.ui.authentication.helper.AuthAction mAuthAction;

    /**
     * Returned unchanged by getEmail, and null until setEmail runs.
     */
    @Bindable
    protected java.lang.String mEmail;

    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView agreement;

    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView secondaryAgreement;

    /**
     * Receives every view and child binding already resolved by the subclass and stores each in a
     * final field, so the set of views stays fixed for the binding's life. The arguments are
     * positional, so two of the same type, such as birthDate and gender or the two agreement
     * texts, swap silently if passed in the wrong order.
     */
    protected SocialSignUpConfirmBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout inputs, android.widget.Button submitButton, androidx.appcompat.widget.AppCompatButton signUpButton, com.google.android.material.button.MaterialButton signUpSuccessButton, com.cylara.commonui.databinding.AuthSignUpInputFieldBinding zipCode, com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding birthDate, com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding gender, com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView agreement, com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView secondaryAgreement) {
        super(bindingComponent, root, localFieldCount);
        this.secondaryAgreement = secondaryAgreement;
        this.agreement = agreement;
        this.inputs = inputs;
        this.submitButton = submitButton;
        this.signUpButton = signUpButton;
        this.signUpSuccessButton = signUpSuccessButton;
        this.zipCode = zipCode;
        this.birthDate = birthDate;
        this.gender = gender;
    }

    public abstract void setAuthAction(@Nullable com.cylara.commonui.components.ui.authentication.helper.AuthAction authAction);

    @Nullable
    public com.cylara.commonui.components.ui.authentication.helper.AuthAction getAuthAction() {
        return mAuthAction;
    }

    public abstract void setEmail(@Nullable java.lang.String email);

    @Nullable
    public java.lang.String getEmail() {
        return mEmail;
    }
}
