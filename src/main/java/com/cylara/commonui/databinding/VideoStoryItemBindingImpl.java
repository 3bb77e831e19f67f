/*
 * Connects a story item row to its data. The constructor finds the art image and border views by
 * id, keeps the root, puts this binding on the root's tag and requests a first pass. Each setter
 * stores its variable, notifies observers of its property id and requests a rebind, and
 * setVariable routes generic ids to those setters. Each pass reads the positioned item, the event
 * handler and the title to set the root's click listener and content description. Every method
 * that touches the dirty word does so inside synchronized (this).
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
 * Hand-written stand-in for the generated binding of layout/bff_section_video_story_item.xml.
 */
public class VideoStoryItemBindingImpl extends VideoStoryItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 and 2 of the bindings array, after the root in slot 0, which is
        // why mapBindings is asked for 3 entries.
        sViewsWithIds.put(com.cylara.commonui.R.id.story_art_view, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.border_view, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoStoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoStoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root; the reverse order
        // would erase that binding tag when bindings[0] is the root itself.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts: after a finished pass, setTitle alone leaves 0x8, so this
            // returns true until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known id is cast to its variable's type and handed to the matching setter, so a
        // value of another type throws ClassCastException; an unknown id returns false and stores
        // nothing.
        if (BR.item == variableId) {
            setItem((com.cylara.data.model.api.bff.VideoStoryItem) variable);
            return true;
        }
        if (BR.watched == variableId) {
            // safeUnbox turns a null Boolean into false instead of throwing.
            setWatched(androidx.databinding.ViewDataBinding.safeUnbox((Boolean) variable));
            return true;
        }
        if (BR.positionedItem == variableId) {
            setPositionedItem((com.cylara.commonui.components.base.adapter.PositionedItem) variable);
            return true;
        }
        if (BR.eventHandler == variableId) {
            setEventHandler((com.cylara.commonui.components.base.adapter.ItemListener) variable);
            return true;
        }
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.cylara.data.model.api.bff.VideoStoryItem item) {
        this.mItem = item;
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setWatched(boolean watched) {
        this.mWatched = watched;
        notifyPropertyChanged(BR.watched);
        super.requestRebind();
    }

    @Override
    public void setPositionedItem(@Nullable com.cylara.commonui.components.base.adapter.PositionedItem positionedItem) {
        this.mPositionedItem = positionedItem;
        // Bits 0x2, 0x4 and 0x8 belong to the positioned item, the event handler and the title;
        // setting all three after a finished pass leaves 0xE pending.
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.positionedItem);
        super.requestRebind();
    }

    @Override
    public void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized (this) { mDirtyFlags |= 0x4L; }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized (this) { mDirtyFlags |= 0x8L; }
        notifyPropertyChanged(BR.title);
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
        // The lambda captures these finals, so a setter called later changes the click target only
        // after the next pass.
        final com.cylara.commonui.components.base.adapter.PositionedItem positionedItem = mPositionedItem;
        final com.cylara.commonui.components.base.adapter.ItemListener eventHandler = mEventHandler;
        // a click reports the story with its position and view (the shared element of the opening transition)
        mboundView0.setOnClickListener(positionedItem == null || eventHandler == null ? null
                : v -> eventHandler.getPositionedItemEvents().onNext(positionedItem));
        // Applied on every pass, whichever bits were dirty; a null title is passed through as
        // null.
        mboundView0.setContentDescription(mTitle);
    }
}
