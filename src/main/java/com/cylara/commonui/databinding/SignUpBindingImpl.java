/*
 * Connects the sign-up layout to an AuthViewModel through click listeners only. The constructor
 * maps four views by ID plus the root and requests a rebind; setVariable stores the view model and
 * requests another. executeBindings attaches listeners that move to the next scene, switch to the
 * email sign-in scene or start one of three provider sign-ins. It does this once per view model
 * instance and only when a lifecycle owner is set. With no owner the dirty flags are still
 * cleared, so wiring waits for the next call that requests a rebind, such as setVariable or
 * invalidateAll.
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
 * Hand-written stand-in for the generated binding of layout/auth_sign_up_frame.xml.
 */
public class SignUpBindingImpl extends SignUpBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in_link, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.inputs, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_with_email_button, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_success_button, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four IDs above at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[4]);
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

    @Nullable
    private com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel mViewModel;
    private boolean mWired;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            if (variable != mViewModel) {
                // Only a different instance, compared by reference, clears the wiring mark;
                // setting the same model again leaves its listeners as they are.
                mWired = false;
            }
            mViewModel = (com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (mViewModel != null && !mWired && getLifecycleOwner() != null) {
            mWired = true;
            // Held in a local so each listener keeps the model that was current when it was
            // attached.
            com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
            com.cylara.commonui.components.ui.authentication.helper.AuthValidator validator = vm.getAuthValidator();
            signUpWithEmailButton.setOnClickListener(v -> vm.goToNextScene());
            signInLink.setOnClickListener(v -> vm.setScene(com.cylara.commonui.components.ui.authentication.helper.AuthScene.SIGN_IN_WITH_EMAIL));
            // The three provider buttons are not among the mapped IDs, so they are looked up from
            // the root here. The layout must contain apple_button, google_button and
            // facebook_button, since findViewById returns null otherwise and setting a listener on
            // null throws.
            getRoot().findViewById(com.cylara.commonui.R.id.apple_button).setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.AUTH_APPLE_POPUP));
            getRoot().findViewById(com.cylara.commonui.R.id.google_button).setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.AUTH_GOOGLE_POPUP));
            getRoot().findViewById(com.cylara.commonui.R.id.facebook_button).setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.AUTH_FACEBOOK_POPUP));
        }
    }
}
