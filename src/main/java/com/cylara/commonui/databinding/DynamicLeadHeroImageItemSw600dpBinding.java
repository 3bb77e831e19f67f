package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of dynamic_lead_hero_image_item.xml: it carries the same views, so it binds as the default one.
 */
public class DynamicLeadHeroImageItemSw600dpBinding extends DynamicLeadHeroImageItemBindingImpl {
    public DynamicLeadHeroImageItemSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
