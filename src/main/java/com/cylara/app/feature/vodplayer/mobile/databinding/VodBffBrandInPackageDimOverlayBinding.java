package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_bff_brand_in_package_dim_overlay.xml: the views its users read and the variables they set.
 */
public abstract class VodBffBrandInPackageDimOverlayBinding extends ViewDataBinding {
    protected VodBffBrandInPackageDimOverlayBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
