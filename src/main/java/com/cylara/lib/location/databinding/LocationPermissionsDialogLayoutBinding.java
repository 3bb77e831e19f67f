/*
 * Declares the typed view references of the location-permission dialog layout, which subclasses
 * fill and callers read as plain fields. The constructor passes the component, the root and the
 * observed-field count to ViewDataBinding, then stores the five views as given. It does not look
 * them up or check them itself, so the @NonNull marks depend on the subclass passing real views.
 */
package com.cylara.lib.location.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/location_permissions_dialog_layout.xml: the views its users read and the variables they set.
 */
public abstract class LocationPermissionsDialogLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView dialogTitle;

    @NonNull
    public final android.widget.TextView dialogMessage;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final android.widget.Button allowButton;

    @NonNull
    public final android.widget.Button cancelButton;

    protected LocationPermissionsDialogLayoutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView dialogTitle, android.widget.TextView dialogMessage, android.widget.ProgressBar progress, android.widget.Button allowButton, android.widget.Button cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.progress = progress;
        this.allowButton = allowButton;
        this.cancelButton = cancelButton;
    }
}
