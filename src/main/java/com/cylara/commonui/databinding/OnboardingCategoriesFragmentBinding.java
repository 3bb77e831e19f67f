package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_categories_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingCategoriesFragmentBinding extends ViewDataBinding {
    protected OnboardingCategoriesFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
