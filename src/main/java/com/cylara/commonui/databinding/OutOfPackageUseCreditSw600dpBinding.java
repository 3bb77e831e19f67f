package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of out_of_package_use_credit.xml: it carries the same views, so it binds as the default one.
 */
public class OutOfPackageUseCreditSw600dpBinding extends OutOfPackageUseCreditBindingImpl {
    public OutOfPackageUseCreditSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
