package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_smart_tile_video_item.xml: the views its users read and the variables they set.
 */
public abstract class BffSmartTileVideoItemBinding extends ViewDataBinding {
    protected BffSmartTileVideoItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
