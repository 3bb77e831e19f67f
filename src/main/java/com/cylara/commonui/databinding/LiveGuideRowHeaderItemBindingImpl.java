/*
 * Shows one channel row header on a FrameLayout root: the stream's brand display title in the
 * title view, and a background colour that marks the selected row. The three setters store their
 * variable, set bits 0x1, 0x2 and 0x4, and request a rebind; invalidateAll sets 0x8.
 * executeBindings clears the flags under the object lock and redraws from the stored item and
 * selection on each pass, whichever bits were set.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.data.model.api.bff.GuideStream;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;

/**
 * Hand-written stand-in for the generated binding of layout/live_guide_row_header_item.xml: the channel's title, on the selected colour for the selected stream.
 */
public class LiveGuideRowHeaderItemBindingImpl extends LiveGuideRowHeaderItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title view is found by its id at bindings slot 1 and the root fills slot 0, so
        // mapBindings is asked for two slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channel_title, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveGuideRowHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LiveGuideRowHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, so the starting all-ones value
            // becomes just this bit once the constructor calls here.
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
        if (BR.item == variableId) {
            setItem((GuideStream) variable);
            return true;
        }
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
            return true;
        }
        if (BR.isNbcNews == variableId) {
            setIsNbcNews((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable GuideStream item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    @Override
    public void setIsNbcNews(@Nullable Boolean isNbcNews) {
        this.mIsNbcNews = isNbcNews;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isNbcNews);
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
        // The field is read once, so the null check and the calls below see the same stream. With
        // no stream or no stream data, the view keeps its previous text and colour.
        final GuideStream item = mItem;
        if (item != null && item.getData() != null) {
            channelTitle.setText(item.getData().getBrandDisplayTitle());
            // Only Boolean.TRUE picks the selected colour, so null behaves like false; the listing
            // cells use the same colour pair.
            mboundView0.setBackgroundResource(Boolean.TRUE.equals(mIsSelected)
                    ? R.color.live_guide_cell_selected : R.color.live_guide_cell);
        }
    }
}
