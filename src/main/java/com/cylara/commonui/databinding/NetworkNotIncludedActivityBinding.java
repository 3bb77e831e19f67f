package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/network_not_included_activity.xml: the views its users read and the variables they set.
 */
public abstract class NetworkNotIncludedActivityBinding extends ViewDataBinding {
    protected NetworkNotIncludedActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
