package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dynamic_lead_carousel_locked_badge.xml: the views its users read and the variables they set.
 */
public abstract class DynamicLeadCarouselLockedBadgeBinding extends ViewDataBinding {
    protected DynamicLeadCarouselLockedBadgeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
