/*
 * Declares the auth error layout's message variable, an AuthMessage that may be null. Subclasses
 * decide how setAuthMessage records and applies it. The getter returns the stored field, which is
 * null until a message is set.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_error_fragment.xml: the views its users read and the variables they set.
 */
public abstract class AuthErrorBinding extends ViewDataBinding {
    @Bindable
    protected com.cylara.logic.model.AuthMessage mAuthMessage;

    protected AuthErrorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setAuthMessage(@Nullable com.cylara.logic.model.AuthMessage authMessage);

    @Nullable
    public com.cylara.logic.model.AuthMessage getAuthMessage() {
        return mAuthMessage;
    }
}
