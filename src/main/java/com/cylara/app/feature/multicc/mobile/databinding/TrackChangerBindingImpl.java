/*
 * Binds track_changer_fragment. The public constructor lets mapBindings collect the root
 * LinearLayout and the two RecyclerViews into a three-slot array, hands the lists to
 * TrackChangerBinding, and invalidates to request a rebind. setVariable routes the viewModel
 * variable to setViewModel. mDirtyFlags is guarded by synchronized (this); it tells
 * hasPendingBindings whether executeBindings still has to run, and executeBindings empties it.
 */
package com.cylara.app.feature.multicc.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/track_changer_fragment.xml.
 */
public class TrackChangerBindingImpl extends TrackChangerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array. Slot 0 is the root and slots 1 and 2 are the
        // lists, which is why the constructor passes a size of 3 and reads bindings[1] and
        // bindings[2].
        sViewsWithIds.put(com.cylara.app.feature.multicc.mobile.R.id.audio_list, 1);
        sViewsWithIds.put(com.cylara.app.feature.multicc.mobile.R.id.subtitle_list, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TrackChangerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TrackChangerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the library can find the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks everything dirty; hasPendingBindings then reports true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x1L;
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
        if (com.cylara.commonui.BR.viewModel == variableId) {
            // A value of any other type fails here with ClassCastException. Other variable ids
            // return false, telling the caller the variable isn't part of this layout.
            setViewModel((com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel viewModel) {
        this.mViewModel = viewModel;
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
            // Reads and clears the flags under the same lock as invalidateAll, so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
