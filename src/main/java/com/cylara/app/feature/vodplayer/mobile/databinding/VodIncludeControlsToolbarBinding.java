package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_include_controls_toolbar.xml: the views its users read and the variables they set.
 */
public abstract class VodIncludeControlsToolbarBinding extends ViewDataBinding {
    protected VodIncludeControlsToolbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
