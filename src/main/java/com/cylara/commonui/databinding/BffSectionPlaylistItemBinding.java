package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/bff_section_playlist_item.xml: the views its users read and the variables they set.
 */
public abstract class BffSectionPlaylistItemBinding extends ViewDataBinding {
    protected BffSectionPlaylistItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
