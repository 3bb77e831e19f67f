/*
 * Binds the social sign-up confirmation layout, which holds three included field layouts whose
 * bindings become contained child bindings. Invalidation, the pending check, the lifecycle owner
 * and each executeBindings pass are all passed on to those three children, so a rebind of this
 * screen also rebinds the fields. The first pass with a view model connects the terms and opt-in
 * checkboxes to the validator through AuthFormBindings.bindCheck. It also sends sign-up button
 * clicks to the view model with the current auth action, and a different view model triggers this
 * wiring again.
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
 * Hand-written stand-in for the generated binding of layout/social_sign_up_confirm_fragment.xml.
 */
public class SocialSignUpConfirmBindingImpl extends SocialSignUpConfirmBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Under the root view (index 0), the three includes fill slots 5, 6 and 7 in order: the
        // input field at 5, then the spinner field layout twice at 6 and 7. This order matches the
        // zipCode, birthDate and gender arguments below.
        sIncludes.setIncludes(0,
            new String[] {"auth_sign_up_input_field", "auth_sign_up_spinner_field", "auth_sign_up_spinner_field"},
            new int[] {5, 6, 7},
            new int[] {com.cylara.commonui.R.layout.auth_sign_up_input_field, com.cylara.commonui.R.layout.auth_sign_up_spinner_field, com.cylara.commonui.R.layout.auth_sign_up_spinner_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.secondary_agreement, 9);
        sViewsWithIds.put(com.cylara.commonui.R.id.agreement, 8);
        sViewsWithIds.put(com.cylara.commonui.R.id.inputs, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.submit_button, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_button, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_success_button, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SocialSignUpConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, the four id'd views at 1 to 4, the included bindings at 5 to 7
        // and the two agreement texts at 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SocialSignUpConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.cylara.commonui.databinding.AuthSignUpInputFieldBinding) bindings[5]
            , (com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding) bindings[6]
            , (com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding) bindings[7]
            , (com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView) bindings[8]
            , (com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView) bindings[9]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each child as contained in this binding, so a child's own rebind request is
        // handed up to this binding instead of being scheduled separately.
        setContainedBinding(this.zipCode);
        setContainedBinding(this.birthDate);
        setContainedBinding(this.gender);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so a full rebind also rewrites the included fields.
        zipCode.invalidateAll();
        birthDate.invalidateAll();
        gender.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or any child has it. The children are checked after
        // the lock is released.
        if (zipCode.hasPendingBindings()) {
            return true;
        }
        if (birthDate.hasPendingBindings()) {
            return true;
        }
        if (gender.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Nullable
    private com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel mViewModel;
    private boolean mWired;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Only a different reference clears mWired, so setting the same view model again does
            // not attach a second round of listeners.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to each child so the children follow the same lifecycle owner as this binding.
        zipCode.setLifecycleOwner(lifecycleOwner);
        birthDate.setLifecycleOwner(lifecycleOwner);
        gender.setLifecycleOwner(lifecycleOwner);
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
            AuthFormBindings.bindCheck((android.widget.CheckBox) getRoot().findViewById(com.cylara.commonui.R.id.terms_checkbox), vm.getAuthValidator().getTermsChecked());
            // Same lookup as the terms checkbox, but paired with the validator's opt-in value.
            AuthFormBindings.bindCheck((android.widget.CheckBox) getRoot().findViewById(com.cylara.commonui.R.id.opt_in_checkbox), vm.getAuthValidator().getOptInChecked());
            // Reads mAuthAction at click time, so a later setAuthAction needs no rewiring.
            signUpButton.setOnClickListener(v -> vm.onAuthClick(v, mAuthAction));
        }
        // The child bindings run inside this pass, after the wiring, so the included fields are
        // current when this pass returns.
        executeBindingsOn(zipCode);
        executeBindingsOn(birthDate);
        executeBindingsOn(gender);
    }
}
