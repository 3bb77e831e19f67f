package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/out_of_package_nbc_auth.xml: the views its users read and the variables they set.
 */
public abstract class ActivityOutOfPackageNbcAuthBinding extends ViewDataBinding {
    @NonNull
    public final com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarInclude;

    protected ActivityOutOfPackageNbcAuthBinding(Object bindingComponent, View root, int localFieldCount, com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarInclude) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarInclude = toolbarInclude;
    }
}
