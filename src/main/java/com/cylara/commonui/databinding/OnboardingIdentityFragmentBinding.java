/*
 * Declares the binding type for the identity screen. It exposes the logo, title, subtitle and main
 * button to calling code and holds the view model a subclass binds.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_identity_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingIdentityFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView logo;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    /**
     * The subclass attaches the sign-up click to this button on every binding pass, so a listener
     * that calling code sets here is overwritten on the next pass.
     */
    @NonNull
    public final android.widget.Button button;

    /**
     * A null value makes the subclass's pass clear all three click listeners.
     */
    protected com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel mViewModel;

    protected OnboardingIdentityFragmentBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView logo, android.widget.TextView title, android.widget.TextView subtitle, android.widget.Button button) {
        super(bindingComponent, root, localFieldCount);
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel);
}
