/*
 * Holds the toolbar layout's container and info button as final fields that subclasses fill once
 * through the constructor.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_toolbar.xml: the views its users read and the variables they set.
 */
public abstract class ViewToolbarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout toolbarContainer;

    @NonNull
    public final android.widget.ImageButton infoButton;

    protected ViewToolbarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout toolbarContainer, android.widget.ImageButton infoButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.infoButton = infoButton;
    }
}
