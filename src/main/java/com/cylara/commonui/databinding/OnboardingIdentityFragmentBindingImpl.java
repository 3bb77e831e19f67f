/*
 * Binds three buttons of the identity screen to the view model. The setter stores it, marks the
 * binding dirty and requests a rebind. The following pass gives each button a listener that calls
 * onSignUpClick, onSignInWithEmailClick or onMaybeLaterClick. The logo, title and subtitle are
 * mapped only for calling code of the base type. A null view model clears all three listeners.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/onboarding_identity_fragment.xml: sign up, sign in with email and "maybe later" go to the view model.
 */
public class OnboardingIdentityFragmentBindingImpl extends OnboardingIdentityFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.logo, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.title, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.subtitle, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.button, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in, 5);
        // Slots 1 to 4 go to the base class's public fields, slots 5 and 6 stay private here, and
        // slot 0 is the root.
        sViewsWithIds.put(com.cylara.commonui.R.id.maybe_later, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnboardingIdentityFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private OnboardingIdentityFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots because the pass reads no observable values; only setViewModel and
        // invalidateAll cause rebinds.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView6 = (android.widget.Button) bindings[6];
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
        // Any other id returns false, telling the caller this layout has no such variable; a value
        // of the wrong type fails the cast.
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
        // Clearing first means a setViewModel call arriving during the pass sets the flag again
        // and gets its own pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Each lambda captures this local, so taps reach the view model of this pass until a later
        // pass replaces the listeners.
        final com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel = mViewModel;
        button.setOnClickListener(viewModel == null ? null : v -> viewModel.onSignUpClick());
        mboundView5.setOnClickListener(viewModel == null ? null : v -> viewModel.onSignInWithEmailClick());
        mboundView6.setOnClickListener(viewModel == null ? null : v -> viewModel.onMaybeLaterClick());
    }
}
