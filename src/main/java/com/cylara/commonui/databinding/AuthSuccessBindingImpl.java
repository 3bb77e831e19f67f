/*
 * Binds the auth success screen: three boolean setters and setVariable record values and dirty
 * bits, then request a rebind, and executeBindings applies them to buttons found by id under the
 * root. Bits 0x1, 0x2 and 0x4 belong to linkingRecommended, showPeacockSuccess and peacockEnabled,
 * and 0x8 to the view model, but the bind ignores the bits and reapplies everything on each pass.
 * Button visibility comes from two of the flags. Click handlers are set only while a view model is
 * present and route the three buttons to goToPeacock, or to onAuthClick with LINK_TV_PROVIDER or
 * START_WATCHING.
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
 * Hand-written stand-in for the generated binding of layout/auth_success_fragment.xml.
 */
public class AuthSuccessBindingImpl extends AuthSuccessBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.peacock_success_view, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Read once per bind into a local that the click lambdas capture, so a later swap takes effect
     * only on the next pass.
     */
    private com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel mViewModel;

    public AuthSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AuthSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the view-model bit is set; since executeBindings reads no bits, any nonzero
            // value forces a full rebind.
            mDirtyFlags = 0x8L;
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
        if (BR.linkingRecommended == variableId) {
            // safeUnbox turns a null Boolean into false, so setVariable(BR.linkingRecommended,
            // null) hides the link button.
            setLinkingRecommended(safeUnbox((Boolean) variable));
            return true;
        }
        if (BR.showPeacockSuccess == variableId) {
            setShowPeacockSuccess(safeUnbox((Boolean) variable));
            return true;
        }
        if (BR.peacockEnabled == variableId) {
            setPeacockEnabled(safeUnbox((Boolean) variable));
            return true;
        }
        // Unlike the three booleans, the model is assigned directly here and fires no property
        // change; only its dirty bit and a rebind follow.
        if (BR.viewModel == variableId) {
            mViewModel = (com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            requestRebind();
            return true;
        }
        // False tells the caller the id is not a variable of this layout.
        return false;
    }

    @Override
    public void setLinkingRecommended(boolean linkingRecommended) {
        this.mLinkingRecommended = linkingRecommended;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then schedules executeBindings to apply the new
        // value.
        notifyPropertyChanged(BR.linkingRecommended);
        super.requestRebind();
    }

    @Override
    public void setShowPeacockSuccess(boolean showPeacockSuccess) {
        this.mShowPeacockSuccess = showPeacockSuccess;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showPeacockSuccess);
        super.requestRebind();
    }

    @Override
    public void setPeacockEnabled(boolean peacockEnabled) {
        this.mPeacockEnabled = peacockEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.peacockEnabled);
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
        android.view.View linkTvProvider = getRoot().findViewById(com.cylara.commonui.R.id.link_tv_provider_button);
        // For example, linkingRecommended true gives VISIBLE, while false gives GONE, which also
        // frees the button's layout space.
        linkTvProvider.setVisibility(mLinkingRecommended ? android.view.View.VISIBLE : android.view.View.GONE);
        android.view.View goToPeacock = getRoot().findViewById(com.cylara.commonui.R.id.go_to_peacock_button);
        goToPeacock.setVisibility(mPeacockEnabled ? android.view.View.VISIBLE : android.view.View.GONE);
        com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel vm = mViewModel;
        // A null model leaves in place any listeners set in an earlier pass.
        if (vm != null) {
            goToPeacock.setOnClickListener(v -> vm.goToPeacock());
            linkTvProvider.setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.LINK_TV_PROVIDER));
            getRoot().findViewById(com.cylara.commonui.R.id.start_watching_button).setOnClickListener(v -> vm.onAuthClick(v, com.cylara.commonui.components.ui.authentication.helper.AuthAction.START_WATCHING));
        }
    }
}
