/*
 * Holds at most one form error, as text read from string resources when a setter runs. Each setter
 * replaces the earlier error, and clearErrors restores the no-error state that hasError reports.
 */
package com.cylara.logic.model;

import android.content.res.Resources;

/**
 * The sign-up form's e-mail error, in the words of the app's strings.
 */
public class FormErrors {
    private final Resources resources;
    /**
     * Null means no error.
     */
    private String error;

    public FormErrors(Resources resources) {
        this.resources = resources;
    }

    public void setErrorTechnicalDifficulties() {
        error = resources.getString(com.cylara.commonui.R.string.error_technical_difficulties);
    }

    public void setEmailInvalidError() {
        error = resources.getString(com.cylara.commonui.R.string.error_email_invalid);
    }

    public boolean hasError() {
        return error != null;
    }

    public String getError() {
        return error;
    }

    public void clearErrors() {
        error = null;
    }
}
