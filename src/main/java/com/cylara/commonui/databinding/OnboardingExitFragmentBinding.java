/*
 * Declares the binding type for the onboarding exit screen. It holds the view model a subclass
 * binds and leaves setViewModel abstract for that subclass.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_exit_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingExitFragmentBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and read during its binding pass.
     */
    protected com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel mViewModel;

    protected OnboardingExitFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel);
}
