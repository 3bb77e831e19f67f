/*
 * Exposes the spinner-style sign-up field's InstantAutoComplete view as input, with no bindable
 * variables; the subclass constructor sets it once from the mapped views.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_sign_up_spinner_field.xml: the views its users read and the variables they set.
 */
public abstract class AuthSignUpSpinnerFieldBinding extends ViewDataBinding {
    /**
     * Final and non-null: the subclass passes the view from mapping slot 1.
     */
    @NonNull
    public final com.cylara.commonui.components.ui.authentication.inputfield.InstantAutoComplete input;

    protected AuthSignUpSpinnerFieldBinding(Object bindingComponent, View root, int localFieldCount, com.cylara.commonui.components.ui.authentication.inputfield.InstantAutoComplete input) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
    }
}
