/*
 * Declares the authentication activity's binding around one nullable AuthViewModel2 variable: the
 * subclass's setViewModel writes the protected field and getViewModel reads it back, returning
 * null until a model is set.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_authentication.xml: the views its users read and the variables they set.
 */
public abstract class AuthenticationBinding extends ViewDataBinding {
    @Nullable
    protected com.cylara.commonui.viewmodel.AuthViewModel2 mViewModel;

    protected AuthenticationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Accepts null, which getViewModel then returns.
     */
    public abstract void setViewModel(@Nullable com.cylara.commonui.viewmodel.AuthViewModel2 viewModel);

    @Nullable
    public com.cylara.commonui.viewmodel.AuthViewModel2 getViewModel() {
        return mViewModel;
    }
}
