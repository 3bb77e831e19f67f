/*
 * Binds a show row to its item and listener. Each setter stores its value, marks the binding dirty
 * and requests a rebind, and the binding pass fills in the title, checked state, content
 * description and click listener. The pass also watches the item's selected flag in observable
 * slot 0. Toggling that flag calls onFieldChange, which marks the binding dirty and leads to
 * another pass that refreshes the check mark. The dirty flag is guarded by the instance lock.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/onboarding_favorite_series_item.xml: a show's title, checked while chosen; a tap reports it to the listener.
 */
public class OnboardingFavoriteSeriesItemBindingImpl extends OnboardingFavoriteSeriesItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title view has an id mapping, at slot 1; slot 0 is the root layout, which
        // carries the click listener.
        sViewsWithIds.put(com.cylara.commonui.R.id.series_title, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.CheckedTextView mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnboardingFavoriteSeriesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private OnboardingFavoriteSeriesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the selected flag registered in executeBindings.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckedTextView) bindings[1];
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
        if (BR.seriesItem == variableId) {
            setSeriesItem((com.cylara.data.model.api.bff.BffCollectionItem) variable);
            return true;
        }
        if (BR.itemClickListener == variableId) {
            setItemClickListener((com.cylara.commonui.components.base.adapter.ItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSeriesItem(@Nullable com.cylara.data.model.api.bff.BffCollectionItem seriesItem) {
        this.mSeriesItem = seriesItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a value the layout shows changed
        if (localFieldId < 1) {
            // Slot 0, the selected flag, is the only registered one; returning true tells the base
            // class the change was handled and a rebind should follow.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final com.cylara.data.model.api.bff.BffCollectionItem item = mSeriesItem;
        final com.cylara.commonui.components.base.adapter.ItemListener listener = mItemClickListener;
        if (item != null) {
            // Registering again on each pass moves the watch to the current item's flag when the
            // row is rebound to another item.
            updateRegistration(0, item.getIsSelected());
        }
        mboundView1.setText(item == null ? null : item.getSeriesTile().getTitle());
        // The check mark reads the flag's current value; a null item leaves the row unchecked.
        mboundView1.setChecked(item != null && item.getIsSelected().get());
        mboundView0.setContentDescription(item == null ? null : item.getContentDescription());
        // The listener exists only when both item and listener are set. For example, an item with
        // no listener yet leaves the row without a click handler until setItemClickListener
        // triggers another pass.
        mboundView0.setOnClickListener(item == null || listener == null ? null : v -> listener.onItemClicked(item));
    }
}
