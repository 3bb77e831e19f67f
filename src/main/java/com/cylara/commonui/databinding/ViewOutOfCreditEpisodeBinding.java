package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_out_of_credit_episode.xml: the views its users read and the variables they set.
 */
public abstract class ViewOutOfCreditEpisodeBinding extends ViewDataBinding {
    protected ViewOutOfCreditEpisodeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
