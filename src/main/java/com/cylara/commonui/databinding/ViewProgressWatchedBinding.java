package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_progress_watched.xml: the views its users read and the variables they set.
 */
public abstract class ViewProgressWatchedBinding extends ViewDataBinding {
    protected ViewProgressWatchedBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
