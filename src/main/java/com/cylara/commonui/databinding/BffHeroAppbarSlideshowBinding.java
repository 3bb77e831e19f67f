/*
 * Declares the slideshow app bar binding: users get the layout's AppBarLayout and set no
 * variables.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_hero_appbar_slideshow.xml: the views its users read and the variables they set.
 */
public abstract class BffHeroAppbarSlideshowBinding extends ViewDataBinding {
    /**
     * In the implementation this is the layout's root view itself, taken from slot 0.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    protected BffHeroAppbarSlideshowBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
    }
}
