package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_tv_provider_linked_fragment.xml: the views its users read and the variables they set.
 */
public abstract class AuthTvProviderLinkedBinding extends ViewDataBinding {
    protected AuthTvProviderLinkedBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
