package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_video_player_end_alternate_group.xml: the views its users read and the variables they set.
 */
public abstract class ViewVideoPlayerEndAlternateGroupBinding extends ViewDataBinding {
    protected ViewVideoPlayerEndAlternateGroupBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
