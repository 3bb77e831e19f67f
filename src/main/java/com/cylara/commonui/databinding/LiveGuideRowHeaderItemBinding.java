package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_guide_row_header_item.xml: the views its users read and the variables they set.
 */
public abstract class LiveGuideRowHeaderItemBinding extends ViewDataBinding {
    protected LiveGuideRowHeaderItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
