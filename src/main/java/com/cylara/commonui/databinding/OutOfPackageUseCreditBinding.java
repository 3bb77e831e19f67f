package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/out_of_package_use_credit.xml: the views its users read and the variables they set.
 */
public abstract class OutOfPackageUseCreditBinding extends ViewDataBinding {
    @NonNull
    public final com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarLayout;

    protected OutOfPackageUseCreditBinding(Object bindingComponent, View root, int localFieldCount, com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
    }
}
