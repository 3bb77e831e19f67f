/*
 * Shows one time-slot string in the single TextView that is the root of the header layout.
 * setTimeSlot stores the string, sets dirty bit 0x1 and asks for a rebind. invalidateAll sets bit
 * 0x2 and also asks for a rebind. executeBindings takes and clears the flags under the object
 * lock, then writes the string into the view. The flags are the only state the setters and the
 * rebinding pass share, and the synchronized blocks keep each read, write or read-and-clear of
 * them atomic.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;

/**
 * Hand-written stand-in for the generated binding of layout/live_guide_column_header_item.xml: the slot's time.
 */
public class LiveGuideColumnHeaderItemBindingImpl extends LiveGuideColumnHeaderItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id: the root view is the only bound
        // view, so mapBindings is asked for one slot.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.TextView mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveGuideColumnHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LiveGuideColumnHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // Clears the root's tag once it has been mapped, and setRootTag then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the text is written even if setTimeSlot is never called; a
        // null slot then gives empty text.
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
        if (BR.timeSlot == variableId) {
            setTimeSlot((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTimeSlot(@Nullable String timeSlot) {
        this.mTimeSlot = timeSlot;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timeSlot);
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
            // Copying and zeroing the flags in one locked step means a setter that runs after this
            // point marks a fresh change for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any set bit rewrites the text, so 0x1 from setTimeSlot and 0x2 from invalidateAll give
        // the same result.
        if (dirtyFlags != 0) {
            mboundView0.setText(mTimeSlot);
        }
    }
}
