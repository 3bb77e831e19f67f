package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/live_error_view.xml: the views its users read and the variables they set.
 */
public abstract class LiveErrorViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;

    protected LiveErrorViewBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
