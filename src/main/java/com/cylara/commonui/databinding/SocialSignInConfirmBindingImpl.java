/*
 * Binds the social sign-in confirmation layout: the constructor resolves five view slots and
 * passes four of them to the base class, and every setter only records its value and asks for a
 * rebind. The real work happens in executeBindings, the first time it runs with a view model. It
 * hands the terms checkbox and the validator's terms-checked value to AuthFormBindings.bindCheck,
 * and makes the sign-in button call the view model's onAuthClick with the current auth action.
 * Replacing the view model with a different object repeats this wiring on the next pass.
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
 * Hand-written stand-in for the generated binding of layout/social_sign_in_confirm_fragment.xml.
 */
public class SocialSignInConfirmBindingImpl extends SocialSignInConfirmBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each layout id maps to the bindings slot the constructor reads. For example, agreement
        // goes to slot 4, and bindings[4] becomes the base class's agreement argument. Changing a
        // slot here requires changing the matching cast below.
        sViewsWithIds.put(com.cylara.commonui.R.id.agreement, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.inputs, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in_button, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in_success_button, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SocialSignInConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root LinearLayout and 1 to 4 for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SocialSignInConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    /**
     * True once the current view model's listeners are attached, so later rebinds do not attach
     * them again.
     */
    private boolean mWired;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Only a different reference clears mWired. Passing the same view model again keeps
            // the existing wiring and just marks the flags dirty.
            if (variable != mViewModel) {
                mWired = false;
            }
            mViewModel = (com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
            return true;
        }
        if (BR.authAction == variableId) {
            setAuthAction((com.cylara.commonui.components.ui.authentication.helper.AuthAction) variable);
            return true;
        }
        if (BR.email == variableId) {
            setEmail((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAuthAction(@Nullable com.cylara.commonui.components.ui.authentication.helper.AuthAction authAction) {
        this.mAuthAction = authAction;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.authAction);
        super.requestRebind();
    }

    @Override
    public void setEmail(@Nullable java.lang.String email) {
        this.mEmail = email;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.email);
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
        if (mViewModel != null && !mWired) {
            mWired = true;
            com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
            // The checkbox is searched from the root at bind time, so it can sit anywhere in the
            // root's view tree.
            AuthFormBindings.bindCheck((android.widget.CheckBox) getRoot().findViewById(com.cylara.commonui.R.id.terms_checkbox), vm.getAuthValidator().getTermsChecked());
            // mAuthAction is read when the button is clicked, not captured now, so a later
            // setAuthAction changes the action without rewiring.
            signInButton.setOnClickListener(v -> vm.onAuthClick(v, mAuthAction));
        }
    }
}
