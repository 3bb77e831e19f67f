/*
 * Binds the sign-up layout to its host. It maps ten views and one included password-validator
 * layout into fixed slots. It pushes header and description text into TextViews and routes the
 * skip button to the auth view on every rebind. The setters for viewModel, authView, headerText
 * and descriptionText each store a value, raise a bit in mDirtyFlags and request a rebind.
 * executeBindings clears those bits under the lock and then applies each value whichever bit was
 * set. The view model's password input, opt-in checkbox and create-account click are wired once,
 * guarded by mWired, and only after a lifecycle owner is present.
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
 * Hand-written stand-in for the generated binding of layout/peacock_sign_up_fragment.xml.
 */
public class PeacockSignUpBindingImpl extends PeacockSignUpBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root (index 0) includes the password validator layout; its binding is placed in slot 9
        // of the bindings array, which the constructor casts to PasswordValidatorInputBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"password_validator_input"},
            new int[] {9},
            new int[] {com.cylara.commonui.R.layout.password_validator_input});
        // Maps each view id to its slot in the array mapBindings fills; slots 1 to 10 line up with
        // the constructor's casts, e.g. divider at 1 becomes the plain View argument and the
        // agreement text view at 10 the last one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.terms_policy_checkbox_textview, 10);
        sViewsWithIds.put(com.cylara.commonui.R.id.divider, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.logo, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_header, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.description, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.required_text, 5);
        sViewsWithIds.put(com.cylara.commonui.R.id.terms_policy_checkbox, 6);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign, 7);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_with_email_button, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits start set, and the constructor's invalidateAll narrows them to 0x8; after that 0x1,
     * 0x2 and 0x4 mark authView, headerText and descriptionText, and 0x8 marks a view-model change
     * or full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PeacockSignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids and includes at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PeacockSignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (com.cylara.commonui.databinding.PasswordValidatorInputBinding) bindings[9]
            , (com.cylara.commonui.widgets.spannabletextview.PeacockAgreementSpannableTextView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the binder used to find the root, so it is not matched again as a binding
        // tag.
        this.mboundView0.setTag(null);
        // Registers the included binding as a child so that its rebinds are driven by this
        // binding.
        setContainedBinding(this.passwordInputValidator);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 0x8 alone already stands for a full rebind.
            mDirtyFlags = 0x8L;
        }
        // The included layout is invalidated with this one so its views refresh in the same pass.
        passwordInputValidator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (passwordInputValidator.hasPendingBindings()) {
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
            // A different instance, null included, resets mWired so the next executeBindings wires
            // the new view model; setting the same instance again keeps the existing wiring.
            if (variable != mViewModel) {
                mWired = false;
            }
            mViewModel = (com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            requestRebind();
            return true;
        }
        if (BR.authView == variableId) {
            setAuthView((com.cylara.commonui.components.ui.authentication.view.AuthView) variable);
            return true;
        }
        if (BR.headerText == variableId) {
            setHeaderText((java.lang.String) variable);
            return true;
        }
        if (BR.descriptionText == variableId) {
            setDescriptionText((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAuthView(@Nullable com.cylara.commonui.components.ui.authentication.view.AuthView authView) {
        this.mAuthView = authView;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.authView);
        super.requestRebind();
    }

    @Override
    public void setHeaderText(@Nullable java.lang.String headerText) {
        this.mHeaderText = headerText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.headerText);
        super.requestRebind();
    }

    @Override
    public void setDescriptionText(@Nullable java.lang.String descriptionText) {
        this.mDescriptionText = descriptionText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.descriptionText);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, since its own bindings are tied to a lifecycle
        // too.
        passwordInputValidator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes zero local fields, so no observable is registered and there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a setter that runs after this sets its bit for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both texts are written on every pass, null included, whatever bits were set.
        signUpHeader.setText(mHeaderText);
        description.setText(mDescriptionText);
        // the offer's skip: the host ends the flow without a Peacock account
        com.cylara.commonui.components.ui.authentication.view.AuthView authView = mAuthView;
        getRoot().findViewById(com.cylara.commonui.R.id.peacock_skip_button).setOnClickListener(authView == null ? null : v -> authView.onAuthCompleted());
        // the opt-in the Peacock sign-up asks for, the new password (shown when the profile's breaks
        // Peacock's rules), and its create-account button
        if (mViewModel != null && !mWired && getLifecycleOwner() != null) {
            // Set before wiring so later rebinds skip this block and do not attach a second text
            // binding or click listener.
            mWired = true;
            com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
            // The new password field lives inside the included layout, so it is looked up from
            // that binding's root and bound two-way with the owner and the validator's focus
            // listener.
            AuthFormBindings.bindText(passwordInputValidator.getRoot().findViewById(com.cylara.commonui.R.id.password_input),
                    vm.getAuthValidator().getNewPassword(), getLifecycleOwner(), vm.getAuthValidator().getPasswordFocusListener());
            AuthFormBindings.bindCheck(termsPolicyCheckbox, vm.getAuthValidator().getOptInChecked());
            signUpWithEmailButton.setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.PEACOCK_ACCOUNT_CREATE));
        }
        // Runs the included binding's pending work after this binding's own views are set.
        executeBindingsOn(passwordInputValidator);
    }
}
