package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_section_preview_video_item.xml: the views its users read and the variables they set.
 */
public abstract class BffSectionPreviewVideoItemBinding extends ViewDataBinding {
    protected BffSectionPreviewVideoItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
