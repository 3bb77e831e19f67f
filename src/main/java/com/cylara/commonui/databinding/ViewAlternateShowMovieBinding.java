package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_alternate_show_movie.xml: the views its users read and the variables they set.
 */
public abstract class ViewAlternateShowMovieBinding extends ViewDataBinding {
    protected ViewAlternateShowMovieBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
