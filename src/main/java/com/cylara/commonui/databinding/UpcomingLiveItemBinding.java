package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_section_upcoming_live_item.xml: the views its users read and the variables they set.
 */
public abstract class UpcomingLiveItemBinding extends ViewDataBinding {
    protected UpcomingLiveItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
