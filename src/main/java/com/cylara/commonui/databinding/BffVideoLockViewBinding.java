package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_video_lock_view.xml: the views its users read and the variables they set.
 */
public abstract class BffVideoLockViewBinding extends ViewDataBinding {
    protected BffVideoLockViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
