/*
 * Declares the binding type for the Mvpd onboarding screen. It exposes the Lottie animation view,
 * title, subtitle and the container of the answer buttons, and holds the view model a subclass
 * binds.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_mvpd_fragment.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingMvpdFragmentBinding extends ViewDataBinding {
    /**
     * No binding pass in the subclass touches this view; any playback setup is left to the code
     * holding the binding.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    /**
     * The two answer buttons inside it are kept privately by the subclass and are not exposed
     * here.
     */
    @NonNull
    public final android.widget.LinearLayout answerButtons;

    protected com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel mViewModel;

    protected OnboardingMvpdFragmentBinding(Object bindingComponent, View root, int localFieldCount, com.airbnb.lottie.LottieAnimationView animationView, android.widget.TextView title, android.widget.TextView subtitle, android.widget.LinearLayout answerButtons) {
        super(bindingComponent, root, localFieldCount);
        this.animationView = animationView;
        this.title = title;
        this.subtitle = subtitle;
        this.answerButtons = answerButtons;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel);
}
