/*
 * Declares the brand slide item's binding with three final views: the LinearLayout brandSlide that
 * carries the gradient, and the title and description TextViews. The subclass passes all three in
 * from mapping slots 1 to 3.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/bff_brand_slideshow_item.xml: the views its users read and the variables they set.
 */
public abstract class BffBrandSlideshowItemBinding extends ViewDataBinding {
    /**
     * Distinct from the FrameLayout root that the subclass keeps privately: width changes go to
     * the root, and the background goes to this view.
     */
    @NonNull
    public final android.widget.LinearLayout brandSlide;

    @NonNull
    public final android.widget.TextView brandSlideTitle;

    @NonNull
    public final android.widget.TextView brandSlideDescription;

    protected BffBrandSlideshowItemBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.LinearLayout brandSlide, android.widget.TextView brandSlideTitle,
            android.widget.TextView brandSlideDescription) {
        super(bindingComponent, root, localFieldCount);
        this.brandSlide = brandSlide;
        this.brandSlideTitle = brandSlideTitle;
        this.brandSlideDescription = brandSlideDescription;
    }
}
