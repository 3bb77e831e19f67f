/*
 * Fills one series tile from a collection item. The tile's title goes into the title text and into
 * the art's content description, and a tap on the root reports the item to the listener.
 * setVariable and both setters store a value, set dirty bit 0x1 and request a rebind.
 * executeBindings rereads both fields and rewrites every view, so the item and the listener may be
 * set in either order.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.BffCollectionItem;

/**
 * Hand-written stand-in for the generated binding of layout-v21/bff_section_series_item.xml: the
 * show's title under its tile; a tap reports the show to the listener.
 */
public class BffSectionSeriesItemBindingImpl extends BffSectionSeriesItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views with these ids land in slots 1 and 2 of the mapBindings array. Slot 0 is the
        // root, which is why three slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.series_art, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.series_title, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BffSectionSeriesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BffSectionSeriesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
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
        // Only the two declared ids return true and any other id returns false. A value of the
        // wrong type for a matched id throws ClassCastException at the cast.
        if (BR.seriesItem == variableId) {
            setSeriesItem((BffCollectionItem) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((ItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSeriesItem(@Nullable BffCollectionItem seriesItem) {
        this.mSeriesItem = seriesItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable ItemListener listener) {
        this.mListener = listener;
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
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final BffCollectionItem item = mSeriesItem;
        final ItemListener listener = mListener;
        // Falls back to null when either the item or its series tile is missing, which clears both
        // the text and the content description. For example, an item with no tile shows an empty
        // title.
        String title = item == null || item.getSeriesTile() == null ? null : item.getSeriesTile().getTitle();
        seriesTitle.setText(title);
        seriesArt.setContentDescription(title);
        // The lambda captures the item and listener read above, so a tap reports the values of the
        // last rebind. If either one is missing, the earlier listener is removed.
        mboundView0.setOnClickListener(item == null || listener == null ? null : v -> listener.onItemClicked(item));
    }
}
