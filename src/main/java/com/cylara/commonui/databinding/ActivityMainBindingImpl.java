/*
 * Maps main_activity's root and eight views with ids into a nine-slot array, and passes slots 1 to
 * 8 up as the public fields. Dirty state is a bit mask: 0x1 marks a new view model and 0x2 marks a
 * full refresh, and any nonzero value makes hasPendingBindings report true. setVariable routes
 * BR.viewModel to setViewModel, which stores the model, flags it, notifies property listeners and
 * asks for a rebind. executeBindings only clears the mask.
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
 * Hand-written stand-in for the generated binding of layout/main_activity.xml.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot its view takes in the bindings array. Slot 0 is the root, so
        // the numbers run from 1 to 8, one below the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.activity_app_bar, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.toolbar, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.app_logo, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.toolbar_title, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.providerLogo, 5);
        sViewsWithIds.put(com.cylara.commonui.R.id.chromeCast, 6);
        sViewsWithIds.put(com.cylara.commonui.R.id.contentFrame, 7);
        sViewsWithIds.put(com.cylara.commonui.R.id.bottom_navigation, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is watched, so onFieldChange can return
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so an earlier 0x1 flag is replaced by 0x2; either value
            // still counts as pending.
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
        // Example: setVariable(BR.viewModel, model) calls setViewModel and returns true; any other
        // id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the object is not a MainViewModel.
            setViewModel((com.cylara.commonui.components.ui.main.viewmodel.MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.main.viewmodel.MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The OR keeps a pending full refresh, so 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that getViewModel changed before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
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
            // Reset inside the lock, so a flag that another thread sets after this point survives
            // to the next pass.
            mDirtyFlags = 0;
        }
    }
}
