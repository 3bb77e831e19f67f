/*
 * Declares the featured-image app bar binding, which gives its users the layout's AppBarLayout and
 * declares no variables.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_featured_appbar_image.xml: the views its users read and the variables they set.
 */
public abstract class BffFeaturedAppbarImageBinding extends ViewDataBinding {
    /**
     * Reached by its id inside the root LinearLayout; it is not the root itself.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    protected BffFeaturedAppbarImageBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
    }
}
