package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_signin_episode_credit_confirmation.xml: the views its users read and the variables they set.
 */
public abstract class ViewSigninEpisodeCreditConfirmationBinding extends ViewDataBinding {
    protected ViewSigninEpisodeCreditConfirmationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
