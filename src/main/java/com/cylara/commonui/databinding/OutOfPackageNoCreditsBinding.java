/*
 * Exposes the message text and the close button as public fields; they are fixed once the subclass
 * constructor passes in the views it has mapped.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/out_of_package_no_credits.xml: the views its users read and the variables they set.
 */
public abstract class OutOfPackageNoCreditsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.Button close;

    /**
     * The views must arrive in the order message, then close.
     */
    protected OutOfPackageNoCreditsBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView message, android.widget.Button close) {
        super(bindingComponent, root, localFieldCount);
        this.message = message;
        this.close = close;
    }
}
