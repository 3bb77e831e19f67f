package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/identity_success_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingIdentitySuccessFragmentBinding extends ViewDataBinding {
    protected OnboardingIdentitySuccessFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
