/*
 * Binds a layout that takes no variables: it maps the root, the message view and the close view,
 * and keeps a single boolean dirty flag. invalidateAll and onFieldChange set the flag,
 * executeBindings clears it without changing any view, and hasPendingBindings reports its value.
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
 * Hand-written stand-in for the generated binding of layout/out_of_package_no_credits.xml.
 */
public class OutOfPackageNoCreditsBindingImpl extends OutOfPackageNoCreditsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 hold the message and close views that the constructor hands to the base
        // class; slot 0 is the root, so there are three slots.
        sViewsWithIds.put(com.cylara.commonui.R.id.message, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.close, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts true, and the constructor's invalidateAll sets it again, so a bind pass is pending
     * from construction onward.
     */
    private boolean dirty = true;

    public OutOfPackageNoCreditsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OutOfPackageNoCreditsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers: 1 is message and 2 is close. A view of another type
        // at either id throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.Button) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /** A value the layout shows changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true asks the base class to schedule the rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
