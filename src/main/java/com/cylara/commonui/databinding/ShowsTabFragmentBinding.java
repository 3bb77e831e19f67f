package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_tab_fragment.xml: the views its users read and the variables they set.
 */
public abstract class ShowsTabFragmentBinding extends ViewDataBinding {
    protected ShowsTabFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
