package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_success_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingSuccessFragmentBinding extends ViewDataBinding {
    protected OnboardingSuccessFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
