package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/peacock_notification_cta.xml: the views its users read and the variables they set.
 */
public abstract class PeacockNotificationBinding extends ViewDataBinding {
    protected PeacockNotificationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
