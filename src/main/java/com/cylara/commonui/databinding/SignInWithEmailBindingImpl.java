/*
 * Connects the email sign-in layout to an AuthViewModel. The constructor maps nine views by ID
 * into slots 1 to 9, puts the root at slot 0, and requests a rebind; setVariable stores the view
 * model and requests another. On a rebind, executeBindings passes the validator's email, password,
 * terms and error state to the views through AuthFormBindings and sets the click listeners. It
 * does this once per view model instance and only after a lifecycle owner is present, holding the
 * dirty flags in place until then.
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
 * Hand-written stand-in for the generated binding of layout/auth_sign_in_with_email_scene.xml.
 */
public class SignInWithEmailBindingImpl extends SignInWithEmailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID maps to the bindings slot whose view the constructor passes to the matching
        // field; for example, reset_password goes to slot 9, which becomes resetPassword.
        sViewsWithIds.put(com.cylara.commonui.R.id.reset_password, 9);
        sViewsWithIds.put(com.cylara.commonui.R.id.errors_text, 8);
        sViewsWithIds.put(com.cylara.commonui.R.id.terms_checkbox, 7);
        sViewsWithIds.put(com.cylara.commonui.R.id.password_input, 6);
        sViewsWithIds.put(com.cylara.commonui.R.id.email_input, 5);
        sViewsWithIds.put(com.cylara.commonui.R.id.agreement_text, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.inputs, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in_button, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in_success_button, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SignInWithEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 for the root and 1 to 9 for the IDs listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SignInWithEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]);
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
    /**
     * True once listeners are attached for the current view model, which stops repeated rebinds
     * from attaching them again.
     */
    private boolean mWired;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Compared by reference: setting the same instance again keeps the wiring, while any
            // other value, null included, allows a fresh wiring pass.
            if (variable != mViewModel) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Without a lifecycle owner nothing can be wired yet, so the flags just taken are put back
        // and hasPendingBindings keeps returning true. For example, 0x1 is read, the field is
        // cleared to 0, and then it is restored to 0x1.
        if (mViewModel != null && !mWired && getLifecycleOwner() == null) {
            synchronized (this) {
                mDirtyFlags |= dirtyFlags;
            }
        }
        if (mViewModel != null && !mWired && getLifecycleOwner() != null) {
            mWired = true;
            // Copied into a local so the click lambdas keep this model even if setVariable later
            // swaps mViewModel.
            com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
            com.cylara.commonui.components.ui.authentication.helper.AuthValidator validator = vm.getAuthValidator();
            AuthFormBindings.bindText(emailInput, validator.getEmail(), getLifecycleOwner(), validator.getEmailFocusListener());
            AuthFormBindings.bindText(passwordInput, validator.getPassword(), getLifecycleOwner(), validator.getPasswordFocusListener());
            AuthFormBindings.bindCheck(termsCheckbox, validator.getTermsChecked());
            AuthFormBindings.bindErrors(errorsText, validator.getErrors(), validator.getMessage(), validator.getPasswordErrorMessage(), getLifecycleOwner());
            // Both listeners pass the clicked view and a distinct AuthAction to the same
            // onAuthClick entry point.
            signInButton.setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.SIGN_IN_EMAIL));
            resetPassword.setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.RESET_PASSWORD));
        }
    }
}
