package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_social_buttons.xml: the views its users read and the variables they set.
 */
public abstract class AuthSocialButtonsBinding extends ViewDataBinding {
    protected AuthSocialButtonsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
