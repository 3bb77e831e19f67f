package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_result_show_lockup_show.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchResultShowLockupShowBinding extends ViewDataBinding {
    protected ViewSearchResultShowLockupShowBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
