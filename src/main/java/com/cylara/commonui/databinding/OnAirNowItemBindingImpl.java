/*
 * Shows one on-air-now tile: the channel title in the first text view, the program title in the
 * second, the accessibility label on the root, and a click listener that passes the item to the
 * listener. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then rebinds all four parts from the stored item, listener and label whatever
 * bits were set, and reads neither boolean flag.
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
 * Hand-written stand-in for the generated binding of layout-v21/bff_section_on_air_now_item.xml: the
 * channel and the program on it; a tap reports the item to the listener.
 */
public class OnAirNowItemBindingImpl extends OnAirNowItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null, so mapBindings finds the two text views by their layout tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnAirNowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OnAirNowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed values, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits are 0x1 item, 0x2 listener, 0x4 compact, 0x8 accessibility label, 0x10 the
            // second boolean flag and 0x20 full refresh.
            mDirtyFlags = 0x20L;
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
            setItem((com.cylara.data.model.api.bff.AnalyticsItem) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((com.cylara.commonui.components.base.adapter.ItemListener) variable);
            return true;
        }
        if (BR.compact == variableId) {
            // safeUnbox turns a null Boolean into false. A value that is not a Boolean throws
            // ClassCastException.
            setCompact(safeUnbox((Boolean) variable));
            return true;
        }
        if (BR.accessibilityLabel == variableId) {
            setAccessibilityLabel((java.lang.String) variable);
            return true;
        }
        if (BR.nbcNews == variableId) {
            setNbcNews(safeUnbox((Boolean) variable));
            return true;
        }
        // Any other id is refused, so the caller learns the layout lacks that variable.
        return false;
    }

    @Override
    public void setItem(@Nullable com.cylara.data.model.api.bff.AnalyticsItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that item changed, before the rebind is queued.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setCompact(boolean compact) {
        this.mCompact = compact;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.compact);
        super.requestRebind();
    }

    @Override
    public void setAccessibilityLabel(@Nullable java.lang.String accessibilityLabel) {
        this.mAccessibilityLabel = accessibilityLabel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.accessibilityLabel);
        super.requestRebind();
    }

    @Override
    public void setNbcNews(boolean nbcNews) {
        this.mNbcNews = nbcNews;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.nbcNews);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // The flags are cleared but not read, so every pass rebinds everything.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into final locals so the click lambda keeps this pass's item and listener. A
        // later setItem takes effect at the next pass.
        final com.cylara.data.model.api.bff.AnalyticsItem item = mItem;
        final com.cylara.commonui.components.base.adapter.ItemListener listener = mListener;
        // A null item or a null tile gives null text, which empties the view. For example, an item
        // whose getTile() returns null shows both lines blank.
        mboundView1.setText(item == null || item.getTile() == null ? null : item.getTile().getChannelTitle());
        mboundView2.setText(item == null || item.getTile() == null ? null : item.getTile().getTitle());
        mboundView0.setContentDescription(mAccessibilityLabel);
        // Without both an item and a listener, the click listener is removed.
        mboundView0.setOnClickListener(item == null || listener == null ? null : v -> listener.onItemClicked(item));
    }
}
