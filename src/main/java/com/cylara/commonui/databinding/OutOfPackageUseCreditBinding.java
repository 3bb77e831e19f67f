/*
 * Holds the use-credit screen's views as public fields and its included toolbar as a nested
 * binding. It also declares a bindable view model, which subclasses set and then read to fill the
 * texts and wire the buttons.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/out_of_package_use_credit.xml: the views its users read and the variables they set.
 */
public abstract class OutOfPackageUseCreditBinding extends ViewDataBinding {
    /**
     * This is the include's own binding object, not a view; the toolbar view itself is reached
     * through it.
     */
    @NonNull
    public final com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarLayout;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.TextView credits;
    @NonNull
    public final android.widget.Button watchNow;
    @NonNull
    public final android.widget.Button cancel;
    /**
     * Being bindable gives the view model its BR.viewModel id, which setVariable dispatches on; it
     * is null until setViewModel runs.
     */
    @androidx.databinding.Bindable
    protected com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel mViewModel;


    /**
     * The arguments follow binding slots 1 to 5 in order: toolbar binding, message, credits,
     * watch-now, cancel.
     */
    protected OutOfPackageUseCreditBinding(Object bindingComponent, View root, int localFieldCount, com.cylara.commonui.databinding.OutOfPackageToolbarBinding toolbarLayout, android.widget.TextView message, android.widget.TextView credits, android.widget.Button watchNow, android.widget.Button cancel) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.message = message;
        this.credits = credits;
        this.watchNow = watchNow;
        this.cancel = cancel;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel viewModel);
}
