/*
 * Binds one network tile from two variables: setItem sets bit 0x1, setItemListener sets 0x2 and
 * invalidateAll sets 0x4. Any bit makes executeBindings set the title from the item's brand tile
 * and set the root's click listener, which calls the listener with the item.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.NetworkItem;

/**
 * Hand-written stand-in for the generated binding of layout/list_item_networks.xml: the tile
 * shows the brand's title, a tap reports the item to the item listener.
 */
public class ListItemNetworksBindingImpl extends ListItemNetworksBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // network_title goes to slot 1 and the root to slot 0, hence the 2 passed to mapBindings.
        sViewsWithIds.put(com.cylara.commonui.R.id.network_title, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemNetworksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemNetworksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so the bits alone decide.
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((NetworkItem) variable);
            return true;
        }
        if (BR.itemListener == variableId) {
            // The generic type cannot be checked at run time, hence the unchecked suppression.
            setItemListener((ItemListener<NetworkItem>) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable NetworkItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setItemListener(@Nullable ItemListener<NetworkItem> itemListener) {
        this.mItemListener = itemListener;
        synchronized (this) {
            // Setting both in a row leaves 0x3, so one pass applies the item and the listener
            // together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemListener);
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
        // Copied to locals so the click lambda keeps the item and listener of this pass, not
        // whatever the fields hold later.
        final NetworkItem item = mItem;
        final ItemListener<NetworkItem> listener = mItemListener;
        if ((dirtyFlags & 0x7L) != 0) {
            // A null item or a null brand tile gives null text, which shows an empty title.
            networkTitle.setText(item == null || item.getBrandTile() == null ? null : item.getBrandTile().getDisplayTitle());
            // Without both an item and a listener the root's click listener is cleared, so a tap
            // reports nothing. For example, with setItem(n) alone, 0x1 & 0x7 ≠ 0, so the title is
            // set but the click listener stays null. Once setItemListener(l) marks 0x2, the next
            // pass attaches v -> l.onItemClicked(n).
            mboundView0.setOnClickListener(item == null || listener == null ? null : v -> listener.onItemClicked(item));
        }
    }
}
