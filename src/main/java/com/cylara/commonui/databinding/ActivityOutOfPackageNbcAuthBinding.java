/*
 * Declares the out-of-package sign-in screen's views as public final fields: an included toolbar
 * binding, a message text, and sign-in and cancel buttons. It also holds the
 * OutOfPackageNbcAuthViewModel variable. A subclass supplies the views through the constructor and
 * implements setViewModel.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/out_of_package_nbc_auth.xml: the views its users read and the variables they set.
 */
public abstract class ActivityOutOfPackageNbcAuthBinding extends ViewDataBinding {
    /**
     * This is a nested binding rather than a view, and the toolbar layout's own views are reached
     * through it.
     */
    @NonNull
    public final com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarInclude;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.Button signIn;
    @NonNull
    public final android.widget.Button cancel;
    /**
     * Written only by the subclass's setViewModel; this class offers no getter for it.
     */
    @androidx.databinding.Bindable
    protected com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel mViewModel;


    protected ActivityOutOfPackageNbcAuthBinding(Object bindingComponent, View root, int localFieldCount, com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarInclude, android.widget.TextView message, android.widget.Button signIn, android.widget.Button cancel) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.message = message;
        this.signIn = signIn;
        this.cancel = cancel;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel viewModel);
}
