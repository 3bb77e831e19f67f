package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp-land variant of activity_authentication.xml: it carries the same views, so it binds as the default one.
 */
public class ActivityAuthenticationLandBinding extends AuthenticationBindingImpl {
    public ActivityAuthenticationLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
