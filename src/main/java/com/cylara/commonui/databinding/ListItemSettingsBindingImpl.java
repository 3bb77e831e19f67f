/*
 * Binds one settings row: the title view shows the item's title, and a tap on the row hands the
 * item and the tapped view's context to the event handler. The setters use separate dirty bits,
 * 0x1 for the item and 0x2 for the handler, and invalidateAll uses 0x4; executeBindings rebinds
 * whenever any of the three is set. No observables are tracked, so edits inside a SettingsItem
 * show only after another setter call or invalidateAll.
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
 * Hand-written stand-in for the generated binding of layout/list_item_settings.xml: the row shows
 * the item's title, and a tap hands the item to the event handler.
 */
public class ListItemSettingsBindingImpl extends ListItemSettingsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title view is found by its id and goes to slot 1, which the constructor passes up as
        // settingsItemTitle.
        sViewsWithIds.put(com.cylara.commonui.R.id.settings_item_title, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is a bit no setter uses, so it marks a full refresh; it still lies inside the
            // 0x7 mask that executeBindings tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((com.cylara.logic.model.SettingsItem) variable);
            return true;
        }
        if (BR.eventHandler == variableId) {
            setEventHandler((com.cylara.commonui.eventhandlers.ContentEventHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.cylara.logic.model.SettingsItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setEventHandler(@Nullable com.cylara.commonui.eventhandlers.ContentEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventHandler);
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
        final com.cylara.logic.model.SettingsItem item = mItem;
        final com.cylara.commonui.eventhandlers.ContentEventHandler handler = mEventHandler;
        // For example, setEventHandler alone leaves 0x2, and 0x2 & 0x7 is non-zero, so the title
        // and the click listener are both rewritten.
        if ((dirtyFlags & 0x7L) != 0) {
            settingsItemTitle.setText(item == null ? null : item.getTitle());
            // The lambda needs both values, so with either one null the row gets no click listener
            // and ignores taps.
            mboundView0.setOnClickListener(handler == null || item == null ? null
                    : v -> handler.onItemClick(v.getContext(), item));
        }
    }
}
