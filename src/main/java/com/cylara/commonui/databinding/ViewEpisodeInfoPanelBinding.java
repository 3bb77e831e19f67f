package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_episode_info_panel.xml: the views its users read and the variables they set.
 */
public abstract class ViewEpisodeInfoPanelBinding extends ViewDataBinding {
    protected ViewEpisodeInfoPanelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
