package com.cylara.lib.android.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_alert_dialog.xml: the views its users read and the variables they set.
 */
public abstract class FragmentAlertDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button positiveButton;

    @NonNull
    public final android.widget.Button negativeButton;

    protected FragmentAlertDialogBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button positiveButton, android.widget.Button negativeButton) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
