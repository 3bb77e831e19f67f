/*
 * Binds the screen to OutOfPackageUseCreditViewModel. The message and credit count come from two
 * LiveData values the binding observes, and the watch-now and cancel buttons call the model. A
 * single dirty flag covers the layout: setViewModel and invalidateAll set it and also invalidate
 * the toolbar, a LiveData emission sets it through onFieldChange, and executeBindings clears it,
 * re-reads both values, rewires the buttons and binds the toolbar last.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/out_of_package_use_credit.xml: OutOfPackageUseCreditViewModel's texts and buttons.
 */
public class OutOfPackageUseCreditBindingImpl extends OutOfPackageUseCreditBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the included toolbar, and 2 to 5 are the views listed
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Inside the root (slot 0), the include of out_of_package_toolbar is bound in slot 1 as a
        // nested binding rather than as a plain view.
        sIncludes.setIncludes(0,
            new String[] {"out_of_package_toolbar"},
            new int[] {1},
            new int[] {com.cylara.commonui.R.layout.out_of_package_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.message, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.credits, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.watch_now, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.cancel, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private boolean dirty = true;

    public OutOfPackageUseCreditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OutOfPackageUseCreditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the LiveData registrations 0 and 1 that executeBindings
        // makes.
        super(bindingComponent, root, 2, (com.cylara.commonui.databinding.OutOfPackageToolbarBinding) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.Button) bindings[4], (android.widget.Button) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar binding a child, so that its rebind requests go through this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // The toolbar is invalidated too, so the executeBindingsOn call in the next pass finds
        // work pending there.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        // A dirty toolbar on its own makes this binding pending, so the toolbar's changes are
        // applied within this binding's pass.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData is observed only while a lifecycle owner is set, and forwarding the owner keeps
        // both bindings under the same one.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel viewModel) {
        this.mViewModel = viewModel;
        // Uses invalidateAll rather than OR-ing a bit, so the whole layout and the toolbar rebind;
        // no property change is announced.
        invalidateAll();
    }

    /** A value the layout shows changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Runs when message (field 0) or creditsAvailable (field 1) emits; returning true
        // schedules a rebind that reads the new value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        final com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Registering slot 0 replaces any LiveData observed there, so after a model swap the
            // old model's values no longer trigger rebinds.
            updateLiveDataRegistration(0, viewModel.getMessage());
            message.setText(viewModel.getMessage().getValue());
            updateLiveDataRegistration(1, viewModel.getCreditsAvailable());
            credits.setText(viewModel.getCreditsAvailable().getValue());
        } else {
            // With no model, both registrations are dropped and both texts cleared, so stale
            // values neither show nor trigger rebinds.
            updateLiveDataRegistration(0, null);
            message.setText(null);
            updateLiveDataRegistration(1, null);
            credits.setText(null);
        }
        watchNow.setOnClickListener(viewModel == null ? null : v -> viewModel.watchNow());
        cancel.setOnClickListener(viewModel == null ? null : v -> viewModel.cancel());
        // Runs the toolbar's pending bindings last, within this pass.
        executeBindingsOn(toolbarLayout);
    }
}
