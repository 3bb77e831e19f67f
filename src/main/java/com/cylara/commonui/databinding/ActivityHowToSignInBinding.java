package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_how_to_sign_in.xml: the views its users read and the variables they set.
 */
public abstract class ActivityHowToSignInBinding extends ViewDataBinding {
    protected ActivityHowToSignInBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
