package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_guide_listing_item.xml: the views its users read and the variables they set.
 */
public abstract class LiveGuideListingItemBinding extends ViewDataBinding {
    protected LiveGuideListingItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
