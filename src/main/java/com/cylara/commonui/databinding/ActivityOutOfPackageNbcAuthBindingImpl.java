/*
 * Fills the out-of-package sign-in screen from its OutOfPackageNbcAuthViewModel: the message text
 * follows the model's message LiveData, and the two buttons call signIn or cancel. A single
 * boolean, guarded by the object's lock, marks pending work; setViewModel, message changes and
 * invalidateAll set it, and executeBindings clears it. The included toolbar binding is kept in
 * step, since invalidation, pending checks, the lifecycle owner and execution are each passed on
 * to it.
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
 * Hand-written stand-in for the generated binding of layout/out_of_package_nbc_auth.xml: OutOfPackageNbcAuthViewModel's texts and buttons.
 */
public class ActivityOutOfPackageNbcAuthBindingImpl extends ActivityOutOfPackageNbcAuthBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A size of 5 matches the slot count given to mapBindings; the include sits inside slot 0,
        // the root, and its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"out_of_package_toolbar"},
            new int[] {1},
            new int[] {com.cylara.commonui.R.layout.out_of_package_toolbar});
        // The views with ids take slots 2 to 4, after the include's slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.message, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.cancel, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private boolean dirty = true;

    public ActivityOutOfPackageNbcAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityOutOfPackageNbcAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, reserving observed field 0 for the message LiveData.
        super(bindingComponent, root, 1, (com.cylara.commonui.databinding.OutOfPackageToolbarBinding) bindings[1], (android.widget.TextView) bindings[2], (android.widget.Button) bindings[3], (android.widget.Button) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child, so its rebinds are driven through this binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // The toolbar is invalidated too, so a full refresh also redraws the included views.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        // Pending work in the toolbar alone also counts as pending.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this, the toolbar binding would have no owner to observe LiveData with.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel viewModel) {
        this.mViewModel = viewModel;
        // Forces a full pass, which re-registers the message LiveData and replaces both click
        // listeners.
        invalidateAll();
    }

    /** A value the layout shows changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field id counts, because field 0, the message, is the only one watched.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the model is read, so a change that arrives mid-pass sets the flag
            // again and is not lost.
            dirty = false;
        }
        // Read once into a final local, so the null check and both lambdas see the same model.
        final com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Observes the message with the lifecycle owner, so a later value arrives through
            // onFieldChange.
            updateLiveDataRegistration(0, viewModel.getMessage());
            message.setText(viewModel.getMessage().getValue());
        } else {
            // Passing null drops the observer left from a previously bound model.
            updateLiveDataRegistration(0, null);
            message.setText(null);
        }
        // With no model the listener is removed, not left pointing at an old model.
        signIn.setOnClickListener(viewModel == null ? null : v -> viewModel.signIn());
        cancel.setOnClickListener(viewModel == null ? null : v -> viewModel.cancel());
        // Runs the toolbar's pending bindings after this layout's own bindings.
        executeBindingsOn(toolbarInclude);
    }
}
