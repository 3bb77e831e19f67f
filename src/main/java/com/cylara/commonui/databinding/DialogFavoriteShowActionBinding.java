package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_favorite_show_action.xml: the views its users read and the variables they set.
 */
public abstract class DialogFavoriteShowActionBinding extends ViewDataBinding {
    protected DialogFavoriteShowActionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
