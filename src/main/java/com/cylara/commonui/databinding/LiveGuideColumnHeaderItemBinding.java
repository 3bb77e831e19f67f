/*
 * Declares the typed base for the column-header binding: it holds one text variable, mTimeSlot,
 * which callers set through setTimeSlot and a concrete subclass shows.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_guide_column_header_item.xml: a time slot of the guide.
 */
public abstract class LiveGuideColumnHeaderItemBinding extends ViewDataBinding {
    protected String mTimeSlot;

    protected LiveGuideColumnHeaderItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTimeSlot(@Nullable String timeSlot);
}
