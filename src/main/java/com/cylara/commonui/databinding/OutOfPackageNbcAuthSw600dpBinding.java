package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of out_of_package_nbc_auth.xml: it carries the same views, so it binds as the default one.
 */
public class OutOfPackageNbcAuthSw600dpBinding extends ActivityOutOfPackageNbcAuthBindingImpl {
    public OutOfPackageNbcAuthSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
