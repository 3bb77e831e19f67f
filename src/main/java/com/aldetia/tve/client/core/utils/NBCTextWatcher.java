package com.aldetia.tve.client.core.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that reports only the text after each change.
 */
public abstract class NBCTextWatcher implements TextWatcher {

    /** The whole text after a change. */
    public abstract void textChanged(String updatedString);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        textChanged(s.toString());
    }
}
