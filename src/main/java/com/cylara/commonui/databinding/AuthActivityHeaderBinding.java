/*
 * Declares the four views of the authentication header that callers read: a background view and
 * three text lines. Each is final and set once, and nothing here binds data to them.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_activity_header.xml: the views its users read and the variables they set.
 */
public abstract class AuthActivityHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View headerBackground;

    @NonNull
    public final android.widget.TextView primaryText;

    @NonNull
    public final android.widget.TextView secondaryText;

    @NonNull
    public final android.widget.TextView tertiaryText;

    /**
     * Called by the concrete binding with the four views cast from its slots.
     */
    protected AuthActivityHeaderBinding(Object bindingComponent, View root, int localFieldCount, android.view.View headerBackground, android.widget.TextView primaryText, android.widget.TextView secondaryText, android.widget.TextView tertiaryText) {
        super(bindingComponent, root, localFieldCount);
        this.headerBackground = headerBackground;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }
}
