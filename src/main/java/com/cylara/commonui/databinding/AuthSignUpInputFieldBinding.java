package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_sign_up_input_field.xml: the views its users read and the variables they set.
 */
public abstract class AuthSignUpInputFieldBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText input;

    protected AuthSignUpInputFieldBinding(Object bindingComponent, View root, int localFieldCount, android.widget.EditText input) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
    }
}
