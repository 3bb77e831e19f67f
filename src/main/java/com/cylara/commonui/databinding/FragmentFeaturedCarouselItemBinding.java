package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_featured_carousel_item.xml: the views its users read and the variables they set.
 */
public abstract class FragmentFeaturedCarouselItemBinding extends ViewDataBinding {
    protected FragmentFeaturedCarouselItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
