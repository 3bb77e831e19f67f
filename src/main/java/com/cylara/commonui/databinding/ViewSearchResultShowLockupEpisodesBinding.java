package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_result_show_lockup_episodes.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchResultShowLockupEpisodesBinding extends ViewDataBinding {
    protected ViewSearchResultShowLockupEpisodesBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
