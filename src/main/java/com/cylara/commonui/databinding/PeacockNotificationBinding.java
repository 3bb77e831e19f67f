/*
 * Declares the notification layout's two variables, a view model and the notification data, as
 * bindable protected fields. Subclasses implement their setters, and no getters are declared here.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/peacock_notification_cta.xml: the views its users read and the variables they set.
 */
public abstract class PeacockNotificationBinding extends ViewDataBinding {
    @androidx.databinding.Bindable
    protected com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel mViewModel;

    /**
     * Null until setNotificationData runs; subclasses read its title, its description and its
     * call-to-action title.
     */
    @androidx.databinding.Bindable
    protected com.cylara.data.model.api.bff.BffContent.PeacockNotificationData mNotificationData;

    protected PeacockNotificationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel viewModel);

    public abstract void setNotificationData(@Nullable com.cylara.data.model.api.bff.BffContent.PeacockNotificationData notificationData);
}
