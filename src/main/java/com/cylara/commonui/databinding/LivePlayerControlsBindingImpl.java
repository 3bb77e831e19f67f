/*
 * Binds player data to the controls overlay. An observable named visible picks the pause or play
 * icon, and a tap on the overlay flips it. Two more observables decide whether the captions button
 * shows and whether it is selected, and a tap on that button flips the second. setData sets bit
 * 0x8 and invalidateAll sets 0x10. The three observed fields use local ids 0 to 2, whose changes
 * set bits 0x1 to 0x4 through onFieldChange and bring another pass.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;

/**
 * Hand-written stand-in for the generated binding of layout/live_player_controls.xml: the play/pause button shows pause while the player plays and toggles it;
 * the captions button shows where the channel has captions, selected while they are on, and turns them on and off.
 */
public class LivePlayerControlsBindingImpl extends LivePlayerControlsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls_overlay, 1);
        sViewsWithIds.put(R.id.controls_container, 2);
        sViewsWithIds.put(R.id.cast_button_container, 3);
        sViewsWithIds.put(R.id.live_captions, 4);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LivePlayerControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LivePlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three observed field slots: 0 for visible, 1 for subtitleExists and 2 for
        // subtitleOn, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((LivePlayerData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable LivePlayerData data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 2, for example, sets 1L << 2 = 0x4; ids outside 0..2 are not handled and return
        // false.
        if (localFieldId >= 0 && localFieldId < 3) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LivePlayerData data = mData;
        if (data != null) {
            // The observable is registered before it is read, so a later change to it triggers a
            // new pass that refreshes the icon.
            updateRegistration(0, data.getVisible());
            boolean playing = data.getVisible().get();
            controlsOverlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            // The listener reads the observable at tap time, not the playing value from this pass,
            // and passes its negation to setVisible.
            controlsOverlay.setOnClickListener(v -> data.setVisible(!data.getVisible().get()));
            updateRegistration(1, data.getSubtitleExists());
            updateRegistration(2, data.getSubtitleOn());
            // A false subtitleExists removes the button with GONE, yet its selected state and
            // listener are still set below.
            liveCaptions.setVisibility(data.getSubtitleExists().get() ? View.VISIBLE : View.GONE);
            liveCaptions.setSelected(data.getSubtitleOn().get());
            // Like the overlay, this toggle negates the value read at tap time; the selected state
            // updates only once the observable itself changes and a pass runs.
            liveCaptions.setOnClickListener(v -> data.setSubtitleOn(!data.getSubtitleOn().get()));
        }
    }
}
