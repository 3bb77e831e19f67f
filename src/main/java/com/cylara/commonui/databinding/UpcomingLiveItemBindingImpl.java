/*
 * Binds an upcoming live item row: the TextView shows the title of the item's tile, and tapping
 * the row passes the item to the event handler. Setters store their value, set a dirty bit and
 * request a rebind. executeBindings then clears the flags and rewrites the text and click listener
 * from the current fields.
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
 * Hand-written stand-in for the generated binding of layout/bff_section_upcoming_live_item.xml: the
 * event's title; a tap reports the item to the event handler.
 */
public class UpcomingLiveItemBindingImpl extends UpcomingLiveItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UpcomingLiveItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the row at 0 and its TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UpcomingLiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works here. It keeps hasPendingBindings true from construction
            // until the first executeBindings.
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
        // Accepts only the item and event handler ids, casting each value to its setter's type.
        // Any other id returns false, and a value of the wrong type throws ClassCastException.
        if (BR.item == variableId) {
            setItem((com.cylara.data.model.api.bff.items.UpcomingLiveItem) variable);
            return true;
        }
        if (BR.eventHandler == variableId) {
            setEventHandler((com.cylara.commonui.components.base.adapter.ItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized (this) {
            // 0x1 marks the event handler and 0x4 marks the item, so setting both before a frame
            // leaves 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable com.cylara.data.model.api.bff.items.UpcomingLiveItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
            // The flags are swapped out under the lock, so a setter running after this point sets
            // a bit that is not lost and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cylara.data.model.api.bff.items.UpcomingLiveItem item = mItem;
        final com.cylara.commonui.components.base.adapter.ItemListener eventHandler = mEventHandler;
        // A null item, or an item whose tile is null, leaves the text null rather than throwing.
        mboundView1.setText(item == null || item.getTile() == null ? null : item.getTile().getTitle());
        // The lambda keeps this pass's item and handler, so a tap reports a newly set item only
        // after a later pass. If either one is null, the row gets no click listener.
        mboundView0.setOnClickListener(item == null || eventHandler == null ? null : v -> eventHandler.onItemClicked(item));
    }
}
