package com.cylara.logic.model;

/**
 * What a dialog shows: its title, message and two buttons, and who is told of a tap on either.
 */
public class DialogModel {
    /** Told which button closed the dialog. */
    public interface DialogCallback {
        void nbcDialogCancelCallback();

        void nbcDialogConfirmCallback();
    }

    private final String title;
    private final String message;
    private final String cancelText;
    private final String confirmText;
    private final DialogCallback callback;

    public DialogModel(String title, String message, String cancelText, String confirmText, DialogCallback callback) {
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public DialogCallback getCallback() {
        return callback;
    }
}
