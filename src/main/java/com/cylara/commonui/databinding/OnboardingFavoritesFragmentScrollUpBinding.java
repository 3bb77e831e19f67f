package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_favorites_fragment_scroll_up.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingFavoritesFragmentScrollUpBinding extends ViewDataBinding {
    protected OnboardingFavoritesFragmentScrollUpBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
