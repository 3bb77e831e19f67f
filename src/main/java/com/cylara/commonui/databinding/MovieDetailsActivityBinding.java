package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/movie_details_activity.xml: the views its users read and the variables they set.
 */
public abstract class MovieDetailsActivityBinding extends ViewDataBinding {
    protected MovieDetailsActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
