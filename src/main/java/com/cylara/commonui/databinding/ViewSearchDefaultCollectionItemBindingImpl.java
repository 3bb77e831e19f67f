/*
 * Fills a featured collection item's title and tap action from three variables. Each setter stores
 * its value, sets dirty bit 0x1 and asks for a rebind. executeBindings later clears the bit,
 * writes the series-tile title into showTitle and puts a click listener on showItemContainer. All
 * three variables share the one bit, so changing any of them redraws every view. setVariable lets
 * a caller that holds only a variable id reach the same setters.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler;
import com.cylara.data.model.api.bff.BffCollectionItem;

/**
 * Hand-written stand-in for the generated binding of layout/view_search_default_collection_item.xml:
 * a featured show's title; a tap opens the show.
 */
public class ViewSearchDefaultCollectionItemBindingImpl extends ViewSearchDefaultCollectionItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Sends each view id to a slot of the bindings array: the container to slot 1 and the
        // title to slot 2, which the private constructor casts to their view types. Slot 0 holds
        // the root layout.
        sViewsWithIds.put(com.cylara.commonui.R.id.show_item_container, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.show_title, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts non-zero, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewSearchDefaultCollectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewSearchDefaultCollectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((BffCollectionItem) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((SearchClickHandler) variable);
            return true;
        }
        if (BR.position == variableId) {
            // Unboxes the value, so a null or non-Integer argument throws instead of returning
            // false.
            setPosition((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable BffCollectionItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable SearchClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.mPosition = position;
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
            // Cleared before the fields are read, so a setter that runs during this pass sets the
            // bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        final BffCollectionItem item = mItem;
        final SearchClickHandler clickHandler = mClickHandler;
        final int position = mPosition;
        showTitle.setText(item == null || item.getSeriesTile() == null ? null : item.getSeriesTile().getTitle());
        // The lambda captures item, handler and position as they are now, so later setter calls
        // change the tap only after the next pass. With no item or no handler the listener is
        // removed and taps do nothing.
        showItemContainer.setOnClickListener(item == null || clickHandler == null ? null
                : v -> clickHandler.handleShowClick(v, position, item));
    }
}
