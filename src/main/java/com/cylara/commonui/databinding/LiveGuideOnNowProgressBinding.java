package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_guide_on_now_progress.xml: the views its users read and the variables they set.
 */
public abstract class LiveGuideOnNowProgressBinding extends ViewDataBinding {
    protected LiveGuideOnNowProgressBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
