/*
 * Binds one network row: setItem stores the item, sets dirty bit 0x1 and schedules a rebind, and
 * executeBindings clears the flags and shows the brand tile's display title. No observables are
 * followed, so the title changes only through setItem or invalidateAll.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/shows_networks_list_item.xml: the item's title (the list
 * shows the selected item selected).
 */
public class ShowsNetworksListItemBindingImpl extends ShowsNetworksListItemBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShowsNetworksListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: the root view is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ShowsNetworksListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is registered and onFieldChange always returns false.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
        this.networkTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Narrows the initial all-ones flags to bit 0x1, so hasPendingBindings reports true
            // until the next pass.
            mDirtyFlags = 0x1L;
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
            setItem((com.cylara.data.model.api.bff.NetworkItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.cylara.data.model.api.bff.NetworkItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final com.cylara.data.model.api.bff.NetworkItem item = mItem;
        // A null item, or an item without a brand tile, clears the title; otherwise the tile's
        // display title is shown.
        networkTitle.setText(item == null || item.getBrandTile() == null ? null : item.getBrandTile().getDisplayTitle());
    }
}
