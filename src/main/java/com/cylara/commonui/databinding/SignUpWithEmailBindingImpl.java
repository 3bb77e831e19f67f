/*
 * Connects the email sign-up form, including five included field layouts, to an AuthViewModel. The
 * constructor maps eleven views by ID and five child bindings into seventeen slots, marks the
 * children as contained by this binding, and requests a rebind. invalidateAll, hasPendingBindings
 * and setLifecycleOwner all carry through to the five children, so the form and its fields share
 * one owner and one dirty state. executeBindings wires the validator's state and the sign-up click
 * once per view model instance when an owner is present, then runs each child's pending bindings
 * on every pass.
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
 * Hand-written stand-in for the generated binding of layout/auth_sign_up_with_email_frame.xml.
 */
public class SignUpWithEmailBindingImpl extends SignUpWithEmailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the seventeen binding slots; only the root at slot 0 contains includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The three arrays are read by position: layout name, target slot and layout resource. For
        // example, the third entry, auth_sign_up_spinner_field, lands in slot 7, which the
        // constructor passes as gender.
        sIncludes.setIncludes(0,
            new String[] {"auth_sign_up_input_field", "auth_sign_up_spinner_field", "auth_sign_up_spinner_field", "auth_sign_up_input_field", "auth_sign_up_input_field"},
            new int[] {5, 6, 7, 15, 16},
            new int[] {com.cylara.commonui.R.layout.auth_sign_up_input_field, com.cylara.commonui.R.layout.auth_sign_up_spinner_field, com.cylara.commonui.R.layout.auth_sign_up_spinner_field, com.cylara.commonui.R.layout.auth_sign_up_input_field, com.cylara.commonui.R.layout.auth_sign_up_input_field});
        sViewsWithIds = new SparseIntArray();
        // The IDs fill slots 1 to 4 and 8 to 14; slots 5 to 7, 15 and 16 are taken by the included
        // layouts.
        sViewsWithIds.put(com.cylara.commonui.R.id.opt_in_checkbox, 14);
        sViewsWithIds.put(com.cylara.commonui.R.id.errors_text, 13);
        sViewsWithIds.put(com.cylara.commonui.R.id.terms_checkbox, 12);
        sViewsWithIds.put(com.cylara.commonui.R.id.password_input, 11);
        sViewsWithIds.put(com.cylara.commonui.R.id.email_input, 10);
        sViewsWithIds.put(com.cylara.commonui.R.id.privacy_agreement, 9);
        sViewsWithIds.put(com.cylara.commonui.R.id.terms_agreement, 8);
        sViewsWithIds.put(com.cylara.commonui.R.id.inputs, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.continue_button, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_button, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_up_success_button, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SignUpWithEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root at 0, eleven mapped views and five child bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private SignUpWithEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.cylara.commonui.databinding.AuthSignUpInputFieldBinding) bindings[5]
            , (com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding) bindings[6]
            , (com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding) bindings[7]
            , (com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView) bindings[8]
            , (com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (com.cylara.commonui.databinding.AuthSignUpInputFieldBinding) bindings[15]
            , (com.cylara.commonui.databinding.AuthSignUpInputFieldBinding) bindings[16]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marking each child as contained makes its rebind requests go through this binding,
        // keeping the children's updates inside the parent's pass.
        setContainedBinding(this.numericField);
        setContainedBinding(this.birthDate);
        setContainedBinding(this.gender);
        setContainedBinding(this.firstName);
        setContainedBinding(this.lastName);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Each child is invalidated too, so the single rebind requested next also reapplies every
        // included field.
        numericField.invalidateAll();
        birthDate.invalidateAll();
        gender.invalidateAll();
        firstName.invalidateAll();
        lastName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with work left counts as pending for the whole form, even when this binding's
        // own flags are clear.
        if (numericField.hasPendingBindings()) {
            return true;
        }
        if (birthDate.hasPendingBindings()) {
            return true;
        }
        if (gender.hasPendingBindings()) {
            return true;
        }
        if (firstName.hasPendingBindings() || lastName.hasPendingBindings()) {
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
            if (variable != mViewModel) {
                // Reference comparison: only a different model, or null, allows the wiring pass to
                // run again.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to every child so the included fields have the same lifecycle owner
        // as the form.
        super.setLifecycleOwner(lifecycleOwner);
        numericField.setLifecycleOwner(lifecycleOwner);
        birthDate.setLifecycleOwner(lifecycleOwner);
        gender.setLifecycleOwner(lifecycleOwner);
        firstName.setLifecycleOwner(lifecycleOwner);
        lastName.setLifecycleOwner(lifecycleOwner);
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
        // With no lifecycle owner the flags are still cleared here and nothing is wired, so wiring
        // waits until something requests a rebind again.
        if (mViewModel != null && !mWired && getLifecycleOwner() != null) {
            mWired = true;
            com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
            com.cylara.commonui.components.ui.authentication.helper.AuthValidator validator = vm.getAuthValidator();
            AuthFormBindings.bindText(emailInput, validator.getEmail(), getLifecycleOwner(), validator.getEmailFocusListener());
            // The password input is tied to the validator's new-password value, while the errors
            // text below still takes the shared password error message.
            AuthFormBindings.bindText(passwordInput, validator.getNewPassword(), getLifecycleOwner(), validator.getPasswordFocusListener());
            AuthFormBindings.bindCheck(termsCheckbox, validator.getTermsChecked());
            AuthFormBindings.bindCheck(optInCheckbox, validator.getOptInChecked());
            AuthFormBindings.bindErrors(errorsText, validator.getErrors(), validator.getMessage(), validator.getPasswordErrorMessage(), getLifecycleOwner());
            // Each field passes its included root, its input view and its own config, so one
            // helper serves the text fields and the spinner fields alike; the numeric field is
            // given the zip code config.
            AuthFormBindings.bindField(firstName.getRoot(), firstName.input, validator.getFirstNameConfig(), getLifecycleOwner());
            AuthFormBindings.bindField(lastName.getRoot(), lastName.input, validator.getLastNameConfig(), getLifecycleOwner());
            AuthFormBindings.bindField(birthDate.getRoot(), birthDate.input, validator.getBirthDateConfig(), getLifecycleOwner());
            AuthFormBindings.bindField(gender.getRoot(), gender.input, validator.getGenderConfig(), getLifecycleOwner());
            AuthFormBindings.bindField(numericField.getRoot(), numericField.input, validator.getZipCodeConfig(), getLifecycleOwner());
            // The method reference captures vm as it is now, so a later model swap does not
            // redirect this listener.
            signUpButton.setOnClickListener(vm::onSignUpClick);
        }
        // Runs outside the wiring check, so the children's pending bindings are flushed on every
        // pass, not only the first.
        executeBindingsOn(numericField);
        executeBindingsOn(birthDate);
        executeBindingsOn(gender);
        executeBindingsOn(firstName);
        executeBindingsOn(lastName);
    }
}
