/*
 * Binds the force-update dialog's title, message and button to a ForceUpdateInfo and a click
 * listener. Each setter ORs its own bit into mDirtyFlags, 0x1 for the info and 0x2 for the
 * listener, then requests a rebind; invalidateAll sets 0x4. executeBindings rewrites only the
 * views whose bit, or the full-refresh bit, is set.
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
 * Hand-written stand-in for the generated binding of layout/dialog_force_update.xml.
 */
public class ForceUpdateDialogBindingImpl extends ForceUpdateDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot, so mapBindings finds the three views by id and stores
        // them at indices 1 to 3, after the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.update_title, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.update_message, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.update_button, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ForceUpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ForceUpdateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the full-refresh bit, which both masks in executeBindings
            // include, so the next pass rewrites the texts and the listener.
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
        // Any other id returns false; a value of the wrong type for a matching id fails its cast.
        if (BR.updateInfo == variableId) {
            setUpdateInfo((com.cylara.logic.model.ForceUpdateInfo) variable);
            return true;
        }
        if (BR.onUpdateClick == variableId) {
            setOnUpdateClick((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUpdateInfo(@Nullable com.cylara.logic.model.ForceUpdateInfo updateInfo) {
        this.mUpdateInfo = updateInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.updateInfo);
        super.requestRebind();
    }

    @Override
    public void setOnUpdateClick(@Nullable android.view.View.OnClickListener onUpdateClick) {
        this.mOnUpdateClick = onUpdateClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onUpdateClick);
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
        // Mask 0x5 covers the info bit and the full-refresh bit. Example: after only
        // setOnUpdateClick the flags are 0x2, so 0x2 & 0x5 is 0 and the texts stay as they were,
        // while 0x2 & 0x6 is 0x2 and the listener is reset.
        if ((dirtyFlags & 0x5L) != 0) {
            com.cylara.logic.model.ForceUpdateInfo info = mUpdateInfo;
            // With a null info, both the title and the message are given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(updateTitle, info != null ? info.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(updateMessage, info != null ? info.getMessage() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // If no listener was ever set this passes null, and the button is left without a click
            // listener.
            updateButton.setOnClickListener(mOnUpdateClick);
        }
    }
}
