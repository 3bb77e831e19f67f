/*
 * Wires the TV-provider-linked screen's sign-up button to the view model. setVariable accepts only
 * the viewModel id: it stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings
 * then clears the flags and, if a model is present, attaches a click listener that moves the model
 * to AuthScene.SIGN_UP. The root LinearLayout is the only mapped view, so the button is looked up
 * by id at bind time.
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
 * Hand-written stand-in for the generated binding of layout/auth_tv_provider_linked_fragment.xml: its
 * sign-up button, the view model's next step from the linked scene (the sign-up scene).
 */
public class AuthTvProviderLinkedBindingImpl extends AuthTvProviderLinkedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Null until setVariable supplies it; a null model makes the bind attach no listener.
     */
    private com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel mViewModel;

    public AuthTvProviderLinkedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AuthTvProviderLinkedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        if (BR.viewModel == variableId) {
            mViewModel = (com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel) variable;
            synchronized (this) {
                // This is the same bit invalidateAll sets; the bind checks no bits, so any change
                // rebinds everything.
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        // Ids other than viewModel return false and leave the state untouched.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into a local so the lambda captures the model of this pass, not whatever the
        // field holds when the button is tapped.
        com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
        if (vm != null) {
            getRoot().findViewById(com.cylara.commonui.R.id.tv_provider_linked_sign_up_button)
                    .setOnClickListener(v -> vm.setScene(com.cylara.commonui.components.ui.authentication.helper.AuthScene.SIGN_UP));
        }
    }
}
