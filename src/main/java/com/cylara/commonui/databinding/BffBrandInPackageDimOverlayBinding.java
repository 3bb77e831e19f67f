package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_brand_in_package_dim_overlay.xml: the views its users read and the variables they set.
 */
public abstract class BffBrandInPackageDimOverlayBinding extends ViewDataBinding {
    protected BffBrandInPackageDimOverlayBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
