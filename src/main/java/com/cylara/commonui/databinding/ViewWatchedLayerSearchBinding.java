package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_watched_layer_search.xml: the views its users read and the variables they set.
 */
public abstract class ViewWatchedLayerSearchBinding extends ViewDataBinding {
    protected ViewWatchedLayerSearchBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
