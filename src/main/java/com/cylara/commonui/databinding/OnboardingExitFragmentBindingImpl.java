/*
 * Binds the exit screen's two buttons to the view model. setViewModel stores the reference, sets
 * the dirty flag under the instance lock and requests a rebind. The later executeBindings pass
 * clears the flag and attaches listeners that call closeFragment and exitApp, or removes both
 * listeners when the view model is null.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/onboarding_exit_fragment.xml: continue (back to the step) and leave (the app) go to the view model.
 */
public class OnboardingExitFragmentBindingImpl extends OnboardingExitFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The two button ids map to slots 1 and 2 of the array that mapBindings fills; slot 0
        // holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.exit_close, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.exit_leave, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnboardingExitFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, one for each view this binding keeps: the root and both buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private OnboardingExitFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since the pass watches no values; only the setter and
        // invalidateAll cause rebinds.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView2 = (android.widget.Button) bindings[2];
        // Stores this binding on the root view so it can be looked up from there; invalidateAll
        // then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a value the layout shows changed
        if (localFieldId < 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the view model is read, so a setViewModel call during the
            // pass sets the flag again and gets a pass of its own.
            mDirtyFlags = 0;
        }
        // Both lambdas capture this local, so taps reach the view model bound at this pass until a
        // later pass replaces the listeners.
        final com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel = mViewModel;
        mboundView1.setOnClickListener(viewModel == null ? null : v -> viewModel.closeFragment());
        mboundView2.setOnClickListener(viewModel == null ? null : v -> viewModel.exitApp());
    }
}
