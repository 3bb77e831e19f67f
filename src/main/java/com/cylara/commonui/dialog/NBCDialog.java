package com.cylara.commonui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cylara.logic.model.DialogModel;

/**
 * The app's two-button dialog, shown from a DialogModel: the cancel button tells its callback
 * nbcDialogCancelCallback, the confirm button nbcDialogConfirmCallback.
 */
public class NBCDialog extends DialogFragment {
    private final DialogModel model;

    public NBCDialog(DialogModel model) {
        this.model = model;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(model.getTitle())
                .setMessage(model.getMessage())
                .setNegativeButton(model.getCancelText(), (dialog, which) -> model.getCallback().nbcDialogCancelCallback())
                .setPositiveButton(model.getConfirmText(), (dialog, which) -> model.getCallback().nbcDialogConfirmCallback())
                .create();
    }
}
