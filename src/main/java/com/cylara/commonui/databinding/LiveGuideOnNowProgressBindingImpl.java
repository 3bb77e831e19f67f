/*
 * Drives one ProgressBar from a guide program. The bar shows only while the program is on now, and
 * its value is the percentage of the program's length that has passed at the moment of binding.
 * setItem sets bit 0x1 and invalidateAll sets 0x2. executeBindings clears the flags and recomputes
 * from the current clock, so the bar moves only when something triggers another pass.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.data.model.api.bff.ProgramData;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;

/**
 * Hand-written stand-in for the generated binding of layout/live_guide_on_now_progress.xml: how much of the program on now has played (hidden for the others).
 */
public class LiveGuideOnNowProgressBindingImpl extends LiveGuideOnNowProgressBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.ProgressBar mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveGuideOnNowProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LiveGuideOnNowProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.ProgressBar) bindings[0];
        this.mboundView0.setTag(null);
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
        if (BR.item == variableId) {
            setItem((GuideProgram) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable GuideProgram item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        final GuideProgram item = mItem;
        // Without a program or its data, the bar keeps whatever visibility and value it had.
        if (item != null && item.getData() != null) {
            ProgramData data = item.getData();
            // Visibility follows isOnNow alone. Progress is computed only when both times are
            // present as well; otherwise the previous value stays.
            mboundView0.setVisibility(data.isOnNow() ? View.VISIBLE : View.GONE);
            if (data.isOnNow() && data.getStartTime() != null && data.getEndTime() != null) {
                // Both spans are in milliseconds taken from the Date values, and the played span
                // times 100 divided by the length gives a whole percentage.
                long length = data.getEndTime().getTime() - data.getStartTime().getTime();
                long played = System.currentTimeMillis() - data.getStartTime().getTime();
                // A zero or negative length gives 0 instead of dividing by it; otherwise the
                // result is clamped to 0..100. For example, a 30-minute program 12 minutes in
                // gives 720000 * 100 / 1800000 = 40, and a clock before the start gives a negative
                // value that becomes 0.
                mboundView0.setProgress(length <= 0 ? 0 : (int) Math.max(0, Math.min(100, played * 100 / length)));
            }
        }
    }
}
