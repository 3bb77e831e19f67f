/*
 * Shows or hides the error layout from an ErrorModel and wires the retry button to it. setError,
 * called directly or through setVariable with BR.error, stores the model, sets the one dirty bit
 * and asks for a rebind. executeBindings registers the model as local field 0, so a later change
 * notice reaches onFieldChange, which marks the binding dirty again and leads to another pass. A
 * null or dismissed error hides the whole root.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.error.ErrorModel;

/**
 * Hand-written stand-in for the generated binding of layout/bff_error_data_view.xml: shown while
 * an error is set and not dismissed; its button retries.
 */
public class BffErrorDataViewBindingImpl extends BffErrorDataViewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the two ids to slots 1 and 2, which the private constructor casts to the TextView
        // and the Button; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.error_message, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.error_retry, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BffErrorDataViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BffErrorDataViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot that updateRegistration(0, ...) uses.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.error == variableId) {
            setError((ErrorModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setError(@Nullable ErrorModel error) {
        this.mError = error;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the error was dismissed
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true makes the base class request a rebind, so the visibility is checked
        // again.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mError is read, so a setError that arrives during this pass sets the
            // bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        final ErrorModel error = mError;
        // Registering on every pass moves the listener onto the current model; with null it drops
        // the one held before.
        updateRegistration(0, error);
        mboundView0.setVisibility(error != null && !error.isDismissed() ? View.VISIBLE : View.GONE);
        // The lambda captures this pass's model, so a tap retries that model; with no error the
        // listener is cleared and a tap does nothing.
        errorRetry.setOnClickListener(error == null ? null : v -> error.retry());
    }
}
