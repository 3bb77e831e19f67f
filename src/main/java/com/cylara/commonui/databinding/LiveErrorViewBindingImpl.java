/*
 * Binds an ErrorType to the error overlay: six observables on the error drive the container's
 * visibility, the title's text and visibility, the message text, and whether retry and close show,
 * and the two buttons call the error's retry and close. setError stores the error, sets bit 0x40
 * and schedules a rebind; executeBindings then registers each observable under its own local field
 * id. A change to any of them reaches onFieldChange, sets that field's bit and makes the library
 * rebind, so the overlay follows the error without further setter calls.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.logic.model.ErrorType;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;

/**
 * Hand-written stand-in for the generated binding of layout/live_error_view.xml: the overlay shows while the error is visible, with its texts and the buttons it offers.
 */
public class LiveErrorViewBindingImpl extends LiveErrorViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four child views are found by id into slots 1 to 4; the root layout fills slot 0 and
        // also serves as the container.
        sViewsWithIds.put(R.id.error_title, 1);
        sViewsWithIds.put(R.id.error_message, 2);
        sViewsWithIds.put(R.id.error_retry, 3);
        sViewsWithIds.put(R.id.error_close, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveErrorViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiveErrorViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, ids 0 to 5, match the six observables registered in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh uses its own bit 0x80, above the six field bits 0x1 to 0x20 and the
            // 0x40 variable bit.
            mDirtyFlags = 0x80L;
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
        if (BR.error == variableId) {
            setError((ErrorType) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setError(@Nullable ErrorType error) {
        this.mError = error;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId >= 0 && localFieldId < 6) {
            synchronized (this) {
                // For example, a change to the message observable arrives as id 2 and sets 1 << 2
                // = 0x4; returning true makes the library schedule a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ErrorType error = mError;
        // With no error set, nothing is registered or rewritten, and the views keep what they last
        // showed.
        if (error != null) {
            updateRegistration(0, error.visible);
            updateRegistration(1, error.title);
            updateRegistration(2, error.message);
            updateRegistration(3, error.titleVisible);
            updateRegistration(4, error.retryVisible);
            updateRegistration(5, error.closeVisible);
            // Each rebind rewrites every view from the current observable values, whichever bit
            // was dirty.
            container.setVisibility(error.visible.get() ? View.VISIBLE : View.GONE);
            errorTitle.setText(error.title.get());
            errorTitle.setVisibility(error.titleVisible.get() ? View.VISIBLE : View.GONE);
            errorMessage.setText(error.message.get());
            errorRetry.setVisibility(error.retryVisible.get() ? View.VISIBLE : View.GONE);
            errorClose.setVisibility(error.closeVisible.get() ? View.VISIBLE : View.GONE);
            // The click listeners capture this error, so they are replaced on every rebind that
            // follows setError.
            errorRetry.setOnClickListener(v -> error.retry());
            errorClose.setOnClickListener(v -> error.close());
        }
    }
}
