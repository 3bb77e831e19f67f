/*
 * Binds three buttons of the fork layout to the view model's sign-in choices. The constructor maps
 * the view tree once into an array, keeps the root and the three buttons, and calls invalidateAll
 * to mark the binding dirty and request a rebind. setVideo and setViewModel, called directly or
 * through setVariable by BR id, store the value, set a dirty bit and request a rebind.
 * executeBindings then clears the flags and puts one click listener on each button, calling the
 * current view model, or removes the listeners when the model is null.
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
 * Hand-written stand-in for the generated binding of layout/fragment_mvpd_fork.xml.
 */
public class FragmentMvpdForkBindingImpl extends FragmentMvpdForkBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills. Slot 0 is the root, so
        // the ids start at 1 and the size passed to mapBindings is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.fork_provider, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.fork_profile, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.fork_no_provider, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Starts with all bits set so hasPendingBindings reports work before invalidateAll runs;
     * invalidateAll then replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMvpdForkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMvpdForkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView3 = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true only for the two ids this binding knows, so callers can tell whether the
        // variable was taken; any other id is ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.ui.identity.fork.viewmodel.MvpdForkViewModel) variable);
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
            mDirtyFlags |= 0x1L;
        }
        // Only the video setter notifies observers of the binding itself; setViewModel sends no
        // property change.
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.ui.identity.fork.viewmodel.MvpdForkViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (the constructor passes 0), so no field change can
        // arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cylara.commonui.ui.identity.fork.viewmodel.MvpdForkViewModel viewModel = mViewModel;
        // Each lambda captures this local copy, so a later setViewModel changes what the buttons
        // call only after the next executeBindings replaces the listeners.
        mboundView1.setOnClickListener(viewModel == null ? null : v -> viewModel.signInWithProvider());
        mboundView2.setOnClickListener(viewModel == null ? null : v -> viewModel.signInWithProfile());
        mboundView3.setOnClickListener(viewModel == null ? null : v -> viewModel.showNoProvider());
    }
}
