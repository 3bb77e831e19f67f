package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_signin_episode_show_detail.xml: the views its users read and the variables they set.
 */
public abstract class ViewSigninEpisodeShowDetailBinding extends ViewDataBinding {
    protected ViewSigninEpisodeShowDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
