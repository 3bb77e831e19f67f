/*
 * Binds the authentication screen: a root LinearLayout holding a header container, a custom scroll
 * view, and two included layouts for the toolbar and the header, each with its own binding. The
 * static tables place these in five slots, which the constructor casts into the base fields before
 * registering the two includes as children. Invalidation, the pending check, the lifecycle owner
 * and each rebind are all passed on to both includes, toolbar first. The screen itself binds no
 * variables.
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
 * Hand-written stand-in for the generated binding of layout/auth_activity.xml.
 */
public class AuthActivityBindingImpl extends AuthActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 and 4 are the toolbar and header includes, found inside the view in slot 0.
        // Slots 1 and 2 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"auth_toolbar", "auth_activity_header"},
            new int[] {3, 4},
            new int[] {com.cylara.commonui.R.layout.auth_toolbar, com.cylara.commonui.R.layout.auth_activity_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.header_container, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.scroll_view, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AuthActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AuthActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.cylara.commonui.components.ui.authentication.helper.NBCScrollView) bindings[2]
            , (com.cylara.commonui.databinding.AuthToolbarBinding) bindings[3]
            , (com.cylara.commonui.databinding.AuthActivityHeaderBinding) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this the containing binding of each include, so a rebind that either one requests
        // is carried out through this binding.
        setContainedBinding(this.toolbarLayout);
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        toolbarLayout.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when this binding or either include still has dirty flags.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes, so any LiveData they observe uses it as well.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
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
        // Runs each include's pending bindings in this same pass, toolbar then header.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(header);
    }
}
