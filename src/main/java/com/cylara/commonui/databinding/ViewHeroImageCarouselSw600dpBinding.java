package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of view_hero_image_carousel.xml: it carries the same views, so it binds as the default one.
 */
public class ViewHeroImageCarouselSw600dpBinding extends ViewHeroImageCarouselBindingImpl {
    public ViewHeroImageCarouselSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
