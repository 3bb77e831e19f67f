package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_out_of_credit.xml: the views its users read and the variables they set.
 */
public abstract class ActivityOutOfCreditBinding extends ViewDataBinding {
    protected ActivityOutOfCreditBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
