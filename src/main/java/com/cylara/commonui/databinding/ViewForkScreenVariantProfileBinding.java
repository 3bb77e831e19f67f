package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_fork_screen_variant_profile.xml: the views its users read and the variables they set.
 */
public abstract class ViewForkScreenVariantProfileBinding extends ViewDataBinding {
    protected ViewForkScreenVariantProfileBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
