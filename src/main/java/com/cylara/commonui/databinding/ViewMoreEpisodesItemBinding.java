package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/view_more_episodes_item.xml: the views its users read and the variables they set.
 */
public abstract class ViewMoreEpisodesItemBinding extends ViewDataBinding {
    protected ViewMoreEpisodesItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
