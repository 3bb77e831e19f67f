/*
 * Binds a tile row made of a LinearLayout and two TextViews. The first text shows the label, the
 * second shows the title of the video item's video tile, the row's content description is the aria
 * label, and a tap hands the video item to the event handler. Each setter stores its value, sets a
 * dirty bit, announces the property and asks for a rebind. The framework then calls
 * executeBindings, which clears the bits and rewrites all four view properties from the current
 * fields.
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
 * Hand-written stand-in for the generated binding of layout/bff_smart_tile_item.xml, bound as the show
 * page's header smart tile: its label and its video's title; a tap reports the video to the event handler.
 */
public class SmartTileItemBindingImpl extends SmartTileItemBinding {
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
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starts as all ones, but the constructor ends in invalidateAll, which replaces it with 0x10,
     * so the binding has pending work from creation either way.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SmartTileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the tagged views under root: slot 0 holds the
        // row and slots 1 and 2 hold the two TextViews. The count must cover the highest slot
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SmartTileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings matched on, once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it schedules reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the 0x10 set by invalidateAll, means executeBindings has
            // not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each of the five known ids casts the value to its setter's type and returns true. Any
        // other id returns false, so the caller can tell the value was not applied. A value of the
        // wrong type for a known id throws ClassCastException here.
        if (BR.outOfPackageInfo == variableId) {
            setOutOfPackageInfo((com.cylara.data.model.api.bff.AnalyticsData) variable);
            return true;
        }
        if (BR.videoItem == variableId) {
            setVideoItem((com.cylara.data.model.api.bff.VideoItem) variable);
            return true;
        }
        if (BR.eventHandler == variableId) {
            setEventHandler((com.cylara.commonui.components.base.adapter.ItemListener) variable);
            return true;
        }
        if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
            return true;
        }
        if (BR.ariaLabel == variableId) {
            setAriaLabel((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVideoItem(@Nullable com.cylara.data.model.api.bff.VideoItem videoItem) {
        this.mVideoItem = videoItem;
        synchronized (this) {
            // Bits are one per variable: 0x1 video item, 0x2 event handler, 0x4 label and 0x8 aria
            // label. Setting the label and then the video item before a frame leaves 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoItem);
        super.requestRebind();
    }

    @Override
    public void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable java.lang.String label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    public void setAriaLabel(@Nullable java.lang.String ariaLabel) {
        this.mAriaLabel = ariaLabel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ariaLabel);
        super.requestRebind();
    }

    @Override
    public void setOutOfPackageInfo(@Nullable com.cylara.data.model.api.bff.AnalyticsData outOfPackageInfo) {
        this.mOutOfPackageInfo = outOfPackageInfo;
        notifyPropertyChanged(BR.outOfPackageInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed in one locked step. A setter that runs during the rest
            // of this pass sets a fresh bit and so gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cylara.data.model.api.bff.VideoItem videoItem = mVideoItem;
        final com.cylara.commonui.components.base.adapter.ItemListener eventHandler = mEventHandler;
        mboundView1.setText(mLabel);
        // A null item, or an item whose video tile is null, clears the title text rather than
        // throwing.
        mboundView2.setText(videoItem == null || videoItem.getVideoTile() == null ? null : videoItem.getVideoTile().getTitle());
        mboundView0.setContentDescription(mAriaLabel);
        // The lambda captures this pass's video item and handler, so a later setter changes what a
        // tap reports only after the next rebind. If either is null, the listener is cleared.
        mboundView0.setOnClickListener(videoItem == null || eventHandler == null ? null : v -> eventHandler.onItemClicked(videoItem));
    }
}
