package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dynamic_lead_carousel_item.xml: the views its users read and the variables they set.
 */
public abstract class DynamicLeadCarouselItemBinding extends ViewDataBinding {
    protected DynamicLeadCarouselItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
