package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_discovery.xml: the views its users read and the variables they set.
 */
public abstract class ActivityDiscoveryBinding extends ViewDataBinding {
    protected ActivityDiscoveryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
