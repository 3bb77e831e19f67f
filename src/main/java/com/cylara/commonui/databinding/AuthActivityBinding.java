/*
 * Declares the views of the authentication screen that callers reach directly: a plain header
 * container, a scroll view, and the bindings of two included layouts for the toolbar and the
 * header. The fields are final and set once by the constructor, which the concrete binding calls
 * with the views it mapped.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_activity.xml: the views its users read and the variables they set.
 */
public abstract class AuthActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout headerContainer;

    @NonNull
    public final com.cylara.commonui.components.ui.authentication.helper.NBCScrollView scrollView;

    /**
     * A nested binding rather than a view, so the toolbar's own views are reached through it.
     */
    @NonNull
    public final com.cylara.commonui.databinding.AuthToolbarBinding toolbarLayout;

    @NonNull
    public final com.cylara.commonui.databinding.AuthActivityHeaderBinding header;

    protected AuthActivityBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout headerContainer, com.cylara.commonui.components.ui.authentication.helper.NBCScrollView scrollView, com.cylara.commonui.databinding.AuthToolbarBinding toolbarLayout, com.cylara.commonui.databinding.AuthActivityHeaderBinding header) {
        super(bindingComponent, root, localFieldCount);
        this.headerContainer = headerContainer;
        this.scrollView = scrollView;
        this.toolbarLayout = toolbarLayout;
        this.header = header;
    }
}
