/*
 * Binds the settings list. Setting the view model or the fragment, or a change to the view model's
 * list items, marks a dirty bit. The next rebinding pass then hands the current items and fragment
 * to SettingsListAdapter.bindItems for the RecyclerView. The bits live in mDirtyFlags and are
 * guarded by the instance lock: 0x1 is the view model or its items, 0x2 the fragment, 0x4
 * everything.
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
 * Hand-written stand-in for the generated binding of layout/fragment_settings.xml.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps item_list to slot 1 of the array that mapBindings returns; slot 0 is the root
        // LinearLayout, so the array has 2 slots.
        sViewsWithIds.put(com.cylara.commonui.R.id.item_list, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All ones only until the constructor's invalidateAll replaces it with the single 0x4 bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, which setViewModel fills with the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.settings.SettingsViewModel) variable);
            return true;
        }
        if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.settings.SettingsViewModel viewModel) {
        // Moves the slot-0 listener to the new view model, so that its later property changes
        // reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the view model's list items changed (refreshItems)
        if (localFieldId == 0 && (fieldId == BR.listItems || fieldId == BR._all)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter running during this pass
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any of the three bits rebinds the list. For example, setFragment(f) alone leaves 0x2,
        // and 0x2 & 0x7 = 2, so the items are rebound with f. With no view model, null items are
        // passed.
        if ((dirtyFlags & 0x7L) != 0) {
            com.cylara.commonui.adapter.SettingsListAdapter.bindItems(itemList,
                    mViewModel == null ? null : mViewModel.getListItems(), mFragment);
        }
    }
}
