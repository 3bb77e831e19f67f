package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_video_header_container.xml: the views its users read and the variables they set.
 */
public abstract class ViewVideoHeaderContainerBinding extends ViewDataBinding {
    protected ViewVideoHeaderContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
