/*
 * Wires two buttons of the marketing layout to the view model: one calls signInWithProfile and the
 * other calls close. The constructor maps the root and both buttons from the view tree, then calls
 * invalidateAll. setViewModel, called directly or through setVariable with BR.viewModel, stores
 * the model, sets dirty bit 0x1 and requests a rebind. executeBindings clears the flags and
 * replaces both click listeners, removing them when the model is null.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/fragment_no_provider_marketing.xml.
 */
public class FragmentNoProviderMarketingBindingImpl extends FragmentNoProviderMarketingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers into the array that mapBindings fills. Slot 0 is the root, so a size of 3
        // covers both buttons.
        sViewsWithIds.put(com.cylara.commonui.R.id.marketing_profile, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.marketing_close, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Starts with all bits set so the binding reports work until invalidateAll sets 0x1, the same
     * bit that setViewModel uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNoProviderMarketingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentNoProviderMarketingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView2 = (android.widget.Button) bindings[2];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.viewModel returns false, so callers know the variable was not
        // taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.ui.identity.fork.viewmodel.MvpdMarketingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.ui.identity.fork.viewmodel.MvpdMarketingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners capture this local copy, so they call the model that was current at
        // binding time, even if setViewModel runs before the next pass.
        final com.cylara.commonui.ui.identity.fork.viewmodel.MvpdMarketingViewModel viewModel = mViewModel;
        mboundView1.setOnClickListener(viewModel == null ? null : v -> viewModel.signInWithProfile());
        mboundView2.setOnClickListener(viewModel == null ? null : v -> viewModel.close());
    }
}
