/*
 * Shows the video's title in the message text and makes the sign-in button call the view model's
 * signInWithProvider. Each setter stores its value, ORs its own bit into mDirtyFlags under the
 * lock and schedules a rebind. executeBindings then takes and clears the flags and reapplies both
 * the title and the listener from the current fields. Setting either variable therefore refreshes
 * both views.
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
 * Hand-written stand-in for the generated binding of layout/fragment_nbc_auth_out_of_credits.xml: the
 * video's title and OutOfCreditViewModel's sign-in with a TV provider.
 */
public class OutOfCreditBindingImpl extends OutOfCreditBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps these ids to slots 1 and 2; with slot 0 for the root, that makes the three slots
        // requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.message, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.sign_in_provider, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView message;
    private final android.widget.Button signInProvider;
    @Nullable
    private com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditViewModel mViewModel;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OutOfCreditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OutOfCreditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message = (android.widget.TextView) bindings[1];
        this.signInProvider = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the view model's bit, but executeBindings does not test the bits, so both
            // views are still rebound.
            mDirtyFlags = 0x2L;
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
        // Dispatches by BR id so that code holding only a ViewDataBinding can set either variable.
        // An unknown id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditViewModel) variable);
            return true;
        }
        if (BR.video == variableId) {
            setVideo((com.cylara.logic.model.Video) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVideo(@Nullable com.cylara.logic.model.Video video) {
        this.mVideo = video;
        synchronized (this) {
            // Worked: if setVideo and then setViewModel run before the frame, the flags become 0x1
            // | 0x2 = 0x3, and the single scheduled pass applies both.
            mDirtyFlags |= 0x1L;
        }
        // Only the video is announced, since it is the bindable field in the base class; the view
        // model sits in a private field here.
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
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
        // Copied into a final local so that the lambda captures the model present at bind time.
        final com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditViewModel viewModel = mViewModel;
        // A null video clears the text instead of leaving the old title in place.
        message.setText(mVideo == null ? null : mVideo.getTitle());
        // A null view model removes the listener, so the button then does nothing when clicked.
        signInProvider.setOnClickListener(viewModel == null ? null : v -> viewModel.signInWithProvider());
    }
}
