package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_nbc_auth_facebook_sign_up.xml: the views its users read and the variables they set.
 */
public abstract class ActivityNbcAuthFacebookSignUpBinding extends ViewDataBinding {
    protected ActivityNbcAuthFacebookSignUpBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
