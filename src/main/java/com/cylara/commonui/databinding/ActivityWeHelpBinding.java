package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-sw600dp/activity_we_help.xml: the views its users read and the variables they set.
 */
public abstract class ActivityWeHelpBinding extends ViewDataBinding {
    protected ActivityWeHelpBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
