/*
 * Exposes the root MotionLayout of the onboarding categories screen and keeps the
 * OnboardingViewModel that the subclass's setViewModel stores.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_categories_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingCategoriesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

    /**
     * No getter is declared here; the subclass reads this field when binding.
     */
    protected com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel mViewModel;

    /**
     * The root is passed both here and to the subclass's own root field.
     */
    protected OnboardingCategoriesFragmentBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.motion.widget.MotionLayout motionLayout) {
        super(bindingComponent, root, localFieldCount);
        this.motionLayout = motionLayout;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel);
}
