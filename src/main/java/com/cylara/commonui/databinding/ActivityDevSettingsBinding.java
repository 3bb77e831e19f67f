package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_dev_settings.xml: the views its users read and the variables they set.
 */
public abstract class ActivityDevSettingsBinding extends ViewDataBinding {
    protected ActivityDevSettingsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
