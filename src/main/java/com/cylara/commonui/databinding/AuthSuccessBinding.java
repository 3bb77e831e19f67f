/*
 * Declares the success screen's binding: one view field, peacockSuccessView, and three boolean
 * variables. The getters read the protected fields, and the subclass supplies the setters, which
 * also mark the fields dirty and rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_success_fragment.xml: the views its users read and the variables they set.
 */
public abstract class AuthSuccessBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View peacockSuccessView;

    /**
     * Read by the subclass's bind: true shows link_tv_provider_button, and false hides it with
     * GONE.
     */
    @Bindable
    protected boolean mLinkingRecommended;

    @Bindable
    protected boolean mShowPeacockSuccess;

    /**
     * Likewise switches go_to_peacock_button between VISIBLE and GONE.
     */
    @Bindable
    protected boolean mPeacockEnabled;

    protected AuthSuccessBinding(Object bindingComponent, View root, int localFieldCount, android.view.View peacockSuccessView) {
        super(bindingComponent, root, localFieldCount);
        this.peacockSuccessView = peacockSuccessView;
    }

    public abstract void setLinkingRecommended(boolean linkingRecommended);

    public boolean getLinkingRecommended() {
        return mLinkingRecommended;
    }

    public abstract void setShowPeacockSuccess(boolean showPeacockSuccess);

    public boolean getShowPeacockSuccess() {
        return mShowPeacockSuccess;
    }

    public abstract void setPeacockEnabled(boolean peacockEnabled);

    public boolean getPeacockEnabled() {
        return mPeacockEnabled;
    }
}
