/*
 * Declares the sign-up layout's binding. Its views are public final fields, the included password
 * input is a nested binding, and there are three bindable variables: an AuthView, a header text
 * and a description text. Subclasses implement the setters, and the getters here return the stored
 * values. The class itself applies none of these variables to any view.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/peacock_sign_up_fragment.xml: the views its users read and the variables they set.
 */
public abstract class PeacockSignUpBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.ImageView logo;

    @NonNull
    public final android.widget.TextView signUpHeader;

    @NonNull
    public final android.widget.TextView description;

    @NonNull
    public final android.widget.TextView requiredText;

    @NonNull
    public final android.widget.CheckBox termsPolicyCheckbox;

    @NonNull
    public final android.widget.TextView sign;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton signUpWithEmailButton;

    /**
     * This is a binding object for the included layout, not a view; that layout's own views are
     * reached through it.
     */
    @NonNull
    public final com.cylara.commonui.databinding.PasswordValidatorInputBinding passwordInputValidator;

    /**
     * All three bindable fields start null, and each getter returns null until its setter has
     * stored a value.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.authentication.view.AuthView mAuthView;

    @Bindable
    protected java.lang.String mHeaderText;

    @Bindable
    protected java.lang.String mDescriptionText;

    /**
     * Declared after the bindable fields, but it is the constructor's last parameter and the first
     * field assigned.
     */
    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.PeacockAgreementSpannableTextView termsPolicyCheckboxTextview;

    /**
     * The parameter order must match what the subclass passes in. The assignment order does not
     * matter, since each final field is set exactly once before the constructor returns.
     */
    protected PeacockSignUpBinding(Object bindingComponent, View root, int localFieldCount, android.view.View divider, android.widget.ImageView logo, android.widget.TextView signUpHeader, android.widget.TextView description, android.widget.TextView requiredText, android.widget.CheckBox termsPolicyCheckbox, android.widget.TextView sign, androidx.appcompat.widget.AppCompatButton signUpWithEmailButton, com.cylara.commonui.databinding.PasswordValidatorInputBinding passwordInputValidator, com.cylara.commonui.widgets.spannabletextview.PeacockAgreementSpannableTextView termsPolicyCheckboxTextview) {
        super(bindingComponent, root, localFieldCount);
        this.termsPolicyCheckboxTextview = termsPolicyCheckboxTextview;
        this.divider = divider;
        this.logo = logo;
        this.signUpHeader = signUpHeader;
        this.description = description;
        this.requiredText = requiredText;
        this.termsPolicyCheckbox = termsPolicyCheckbox;
        this.sign = sign;
        this.signUpWithEmailButton = signUpWithEmailButton;
        this.passwordInputValidator = passwordInputValidator;
    }

    public abstract void setAuthView(@Nullable com.cylara.commonui.components.ui.authentication.view.AuthView authView);

    @Nullable
    public com.cylara.commonui.components.ui.authentication.view.AuthView getAuthView() {
        return mAuthView;
    }

    public abstract void setHeaderText(@Nullable java.lang.String headerText);

    @Nullable
    public java.lang.String getHeaderText() {
        return mHeaderText;
    }

    /**
     * Like the other two setters, subclasses implement this; getDescriptionText returns the last
     * value stored.
     */
    public abstract void setDescriptionText(@Nullable java.lang.String descriptionText);

    @Nullable
    public java.lang.String getDescriptionText() {
        return mDescriptionText;
    }
}
