package com.cylara.commonui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cylara.logic.model.DialogModel;

/**
 * The app's two-button dialog, shown from a DialogModel: the cancel button tells its callback
 * nbcDialogCancelCallback, the confirm button nbcDialogConfirmCallback. The texts travel in the
 * arguments, so a dialog the fragment manager makes again (the screen rotated or restored) shows
 * them too; the callback does not come back, so its buttons then only close it.
 */
public class NBCDialog extends DialogFragment {
    private DialogModel model;

    public NBCDialog() {
    }

    public NBCDialog(DialogModel model) {
        this.model = model;
        Bundle arguments = new Bundle();
        arguments.putString("title", model.getTitle());
        arguments.putString("message", model.getMessage());
        arguments.putString("cancelText", model.getCancelText());
        arguments.putString("confirmText", model.getConfirmText());
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (model == null) {
            Bundle arguments = requireArguments();
            model = new DialogModel(arguments.getString("title"), arguments.getString("message"),
                    arguments.getString("cancelText"), arguments.getString("confirmText"), new DialogModel.DialogCallback() {
                @Override
                public void nbcDialogCancelCallback() {
                }

                @Override
                public void nbcDialogConfirmCallback() {
                }
            });
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(model.getTitle())
                .setMessage(model.getMessage())
                .setNegativeButton(model.getCancelText(), (dialog, which) -> model.getCallback().nbcDialogCancelCallback())
                .setPositiveButton(model.getConfirmText(), (dialog, which) -> model.getCallback().nbcDialogConfirmCallback())
                .create();
    }
}
