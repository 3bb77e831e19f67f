package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/out_of_package_no_credits.xml: the views its users read and the variables they set.
 */
public abstract class OutOfPackageNoCreditsBinding extends ViewDataBinding {
    protected OutOfPackageNoCreditsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
