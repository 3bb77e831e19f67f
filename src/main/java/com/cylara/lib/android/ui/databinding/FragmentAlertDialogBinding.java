/*
 * Holds the four views of the alert-dialog layout (title, message and two buttons) as final fields
 * set once by the constructor, plus the Input the dialog shows. Subclasses implement setInput to
 * store the Input and push its texts into those views. getInput only reads back the stored value,
 * which is null until it is set.
 */
package com.cylara.lib.android.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_alert_dialog.xml: the dialog's title, message and buttons.
 */
public abstract class FragmentAlertDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView message;

    @NonNull
    public final android.widget.Button positiveButton;

    @NonNull
    public final android.widget.Button negativeButton;

    /**
     * Assigned directly by the subclass's setInput, which is why it is protected rather than
     * private.
     */
    protected com.cylara.lib.android.ui.dialog.AlertDialogFragment.Input mInput;

    protected FragmentAlertDialogBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView title,
            android.widget.TextView message, android.widget.Button positiveButton, android.widget.Button negativeButton) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Nullable
    public com.cylara.lib.android.ui.dialog.AlertDialogFragment.Input getInput() {
        return mInput;
    }

    public abstract void setInput(@Nullable com.cylara.lib.android.ui.dialog.AlertDialogFragment.Input input);
}
