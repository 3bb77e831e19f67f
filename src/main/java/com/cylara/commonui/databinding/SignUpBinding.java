/*
 * Exposes the sign-up layout's input container, email sign-up button, success button and sign-in
 * link as public final fields, filled once by the subclass through the constructor.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_sign_up_frame.xml: the views its users read and the variables they set.
 */
public abstract class SignUpBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout inputs;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton signUpWithEmailButton;

    @NonNull
    public final com.google.android.material.button.MaterialButton signUpSuccessButton;

    @NonNull
    public final android.widget.TextView signInLink;

    /**
     * Arguments arrive in the subclass's slot order 1 to 4: inputs, the email sign-up button, the
     * success button, then the sign-in link.
     */
    protected SignUpBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout inputs, androidx.appcompat.widget.AppCompatButton signUpWithEmailButton, com.google.android.material.button.MaterialButton signUpSuccessButton, android.widget.TextView signInLink) {
        super(bindingComponent, root, localFieldCount);
        this.signInLink = signInLink;
        this.inputs = inputs;
        this.signUpWithEmailButton = signUpWithEmailButton;
        this.signUpSuccessButton = signUpSuccessButton;
    }
}
