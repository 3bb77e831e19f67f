package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_home_episode_info_panel.xml: the views its users read and the variables they set.
 */
public abstract class ViewHomeEpisodeInfoPanelBinding extends ViewDataBinding {
    protected ViewHomeEpisodeInfoPanelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
