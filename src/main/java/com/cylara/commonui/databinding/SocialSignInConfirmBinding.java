/*
 * Declares the sign-in confirmation screen's binding: the four views callers reach directly as
 * public final fields, and the auth action and email variables. The variables are read here
 * through getters and written by subclass setters that also schedule a rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/social_sign_in_confirm_fragment.xml: the views its users read and the variables they set.
 */
public abstract class SocialSignInConfirmBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inputs;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton signInButton;

    @NonNull
    public final com.google.android.material.button.MaterialButton signInSuccessButton;

    /**
     * Protected so that subclass setters can store into it. The getter returns it unchanged, and
     * it is null until a value is set.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.authentication.helper.AuthAction mAuthAction;

    @Bindable
    protected java.lang.String mEmail;

    @NonNull
    public final com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView agreement;

    /**
     * Takes each view already resolved by the subclass and stores it in a final field, so the view
     * fields never change after construction.
     */
    protected SocialSignInConfirmBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout inputs, androidx.appcompat.widget.AppCompatButton signInButton, com.google.android.material.button.MaterialButton signInSuccessButton, com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView agreement) {
        super(bindingComponent, root, localFieldCount);
        this.agreement = agreement;
        this.inputs = inputs;
        this.signInButton = signInButton;
        this.signInSuccessButton = signInSuccessButton;
    }

    public abstract void setAuthAction(@Nullable com.cylara.commonui.components.ui.authentication.helper.AuthAction authAction);

    @Nullable
    public com.cylara.commonui.components.ui.authentication.helper.AuthAction getAuthAction() {
        return mAuthAction;
    }

    /**
     * Left to the subclass, which marks its own dirty bit before requesting a rebind.
     */
    public abstract void setEmail(@Nullable java.lang.String email);

    @Nullable
    public java.lang.String getEmail() {
        return mEmail;
    }
}
