package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-land variant of network_not_included_activity.xml: it carries the same views, so it binds as the default one.
 */
public class NetworkNotIncludedActivityLandBinding extends NetworkNotIncludedActivityBindingImpl {
    public NetworkNotIncludedActivityLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
