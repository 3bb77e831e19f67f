package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_hero_image_carousel.xml: the views its users read and the variables they set.
 */
public abstract class ViewHeroImageCarouselBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout headerContent;

    protected ViewHeroImageCarouselBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout headerContent) {
        super(bindingComponent, root, localFieldCount);
        this.headerContent = headerContent;
    }
}
