package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_show_detail_about.xml: the views its users read and the variables they set.
 */
public abstract class ViewShowDetailAboutBinding extends ViewDataBinding {
    protected ViewShowDetailAboutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
