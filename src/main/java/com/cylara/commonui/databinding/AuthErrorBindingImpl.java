/*
 * Binds an authentication error screen from two variables. The AuthMessage's title and text fill
 * two text views, and an AuthViewModel receives the retry and cancel clicks. Setting either
 * variable marks a dirty bit and requests a rebind. executeBindings then looks the views up by id
 * under the root and sets both texts; when a view model is present, it also installs click
 * listeners that report the matching AuthAction. No views are mapped into slots beyond the root.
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
 * Hand-written stand-in for the generated binding of layout/auth_error_fragment.xml: the message's
 * title and text, and its retry and cancel buttons (the view model's ERROR_RETRY and ERROR_CANCEL).
 */
public class AuthErrorBindingImpl extends AuthErrorBinding {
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
     * Held only here, not in the base class, so it is set through setVariable alone; it is read at
     * each rebind.
     */
    private com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel mViewModel;

    public AuthErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AuthErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is set both by invalidateAll and by a new view model, while 0x1 belongs to the
            // message.
            mDirtyFlags = 0x2L;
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
        if (BR.authMessage == variableId) {
            // The cast fails for a value that is not an AuthMessage. A null message is accepted
            // and clears both texts at the next rebind.
            setAuthMessage((com.cylara.logic.model.AuthMessage) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            // Stored without notifying property listeners, unlike the message.
            mViewModel = (com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void setAuthMessage(@Nullable com.cylara.logic.model.AuthMessage authMessage) {
        this.mAuthMessage = authMessage;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.authMessage);
        super.requestRebind();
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
        // the message's title and text, and its buttons: retry (back to where the error came from) and cancel
        com.cylara.logic.model.AuthMessage message = mAuthMessage;
        ((android.widget.TextView) getRoot().findViewById(com.cylara.commonui.R.id.error_title)).setText(message == null ? null : message.getTitle());
        ((android.widget.TextView) getRoot().findViewById(com.cylara.commonui.R.id.error_message)).setText(message == null ? null : message.getMessage());
        // Copied to a local, so the listeners capture the model current at this rebind; a later
        // model takes effect only after the next rebind.
        com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
        // With no view model, the buttons keep whatever listeners they already had.
        if (vm != null) {
            getRoot().findViewById(com.cylara.commonui.R.id.error_retry_button).setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.ERROR_RETRY));
            getRoot().findViewById(com.cylara.commonui.R.id.error_cancel_button).setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.ERROR_CANCEL));
        }
    }
}
