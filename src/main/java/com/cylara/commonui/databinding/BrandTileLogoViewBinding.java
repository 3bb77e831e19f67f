package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/brand_tile_logo_view.xml: the views its users read and the variables they set.
 */
public abstract class BrandTileLogoViewBinding extends ViewDataBinding {
    protected BrandTileLogoViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
