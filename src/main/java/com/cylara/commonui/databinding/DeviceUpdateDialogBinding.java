package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_device_update_required_popup.xml: the views its users read and the variables they set.
 */
public abstract class DeviceUpdateDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button dialogButton;

    protected DeviceUpdateDialogBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button dialogButton) {
        super(bindingComponent, root, localFieldCount);
        this.dialogButton = dialogButton;
    }
}
