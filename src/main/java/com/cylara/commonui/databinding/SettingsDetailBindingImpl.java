/*
 * Each of the three setters stores its value, ORs in its own dirty bit (0x1 captions flag, 0x2
 * view model, 0x4 event handler) and requests a rebind. invalidateAll sets 0x8, which stands for a
 * full refresh. executeBindings takes a snapshot of the bits and clears them under the lock. It
 * then updates only the views whose inputs are covered by the snapshot, with 0x8 selecting every
 * branch.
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
 * Hand-written stand-in for the generated binding of layout/activity_settings_detail.xml: the
 * playback row is hidden on the closed-captions screen, and its switch goes to the event handler.
 */
public class SettingsDetailBindingImpl extends SettingsDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the switch is found by id, in slot 2; the playback row fills slot 1 through its
        // binding tag, which the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.videoPlaybackSwitch, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the playback row at 1 and the switch at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1],
                (androidx.appcompat.widget.SwitchCompat) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The playback row was found by its tag, so the tag is cleared along with the root's.
        this.playbackDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 0x8 triggers both branches of executeBindings.
            mDirtyFlags = 0x8L;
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
        if (BR.isClosedCaptions == variableId) {
            // safeUnbox turns a null Boolean into false, so setting the variable to null shows the
            // playback row.
            setIsClosedCaptions(safeUnbox((Boolean) variable));
            return true;
        }
        if (BR.closedCaptionsViewModel == variableId) {
            setClosedCaptionsViewModel((com.cylara.commonui.viewmodel.ClosedCaptionsViewModel) variable);
            return true;
        }
        if (BR.eventHandler == variableId) {
            setEventHandler((com.cylara.commonui.eventhandlers.SettingsEventHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsClosedCaptions(boolean isClosedCaptions) {
        this.mIsClosedCaptions = isClosedCaptions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isClosedCaptions);
        super.requestRebind();
    }

    @Override
    public void setClosedCaptionsViewModel(@Nullable com.cylara.commonui.viewmodel.ClosedCaptionsViewModel closedCaptionsViewModel) {
        this.mClosedCaptionsViewModel = closedCaptionsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.closedCaptionsViewModel);
        super.requestRebind();
    }

    @Override
    public void setEventHandler(@Nullable com.cylara.commonui.eventhandlers.SettingsEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the super call passes zero, so no field change
        // needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot then clear, so a setter running during the pass sets its bit for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x9 is the captions bit 0x1 plus the full-refresh bit 0x8. For example, if only
        // setEventHandler ran, the bits are 0x4 and visibility is left as it was.
        if ((dirtyFlags & 0x9L) != 0) {
            playbackDetail.setVisibility(mIsClosedCaptions ? View.GONE : View.VISIBLE);
        }
        // The mask 0xc is the handler bit 0x4 plus 0x8. A null handler removes the listener, and
        // otherwise the method reference receives each (button, isChecked) change.
        if ((dirtyFlags & 0xcL) != 0) {
            final com.cylara.commonui.eventhandlers.SettingsEventHandler handler = mEventHandler;
            videoPlaybackSwitch.setOnCheckedChangeListener(handler == null ? null : handler::onVideoPlaybackChanged);
        }
    }
}
