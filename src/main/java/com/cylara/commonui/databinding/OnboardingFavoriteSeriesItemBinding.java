package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/onboarding_favorite_series_item.xml: the views its users read and the variables they set.
 */
public abstract class OnboardingFavoriteSeriesItemBinding extends ViewDataBinding {
    protected OnboardingFavoriteSeriesItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
