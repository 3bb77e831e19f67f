package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_nbc_auth_credit_confirmation.xml: the views its users read and the variables they set.
 */
public abstract class FragmentNbcAuthCreditConfirmationBinding extends ViewDataBinding {
    protected FragmentNbcAuthCreditConfirmationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
