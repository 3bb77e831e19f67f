/*
 * Wires form views to observable values in both directions: text fields to MutableLiveData,
 * profile fields to their InputFieldConfig, checkboxes to ObservableBoolean, and an error view to
 * three LiveData sources. Each direction writes only when the two sides differ, which stops a
 * write on one side from echoing back through the other. LiveData observers are tied to the given
 * LifecycleOwner, while view listeners and the checkbox callback stay attached.
 */
package com.cylara.commonui.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The two-way bindings the account forms' layouts declare, written by hand: a field's text to its
 * LiveData and back, a checkbox to its flag, and the form's error list as lines of text.
 */
final class AuthFormBindings {
    private AuthFormBindings() {
    }

    static void bindText(EditText field, MutableLiveData<String> value, LifecycleOwner owner, View.OnFocusChangeListener focus) {
        value.observe(owner, text -> {
            String shown = field.getText().toString();
            // A null value leaves the field unchanged, and an equal one is skipped. For example,
            // value "abc" over field "ab" calls setText("abc"); afterTextChanged then finds "abc"
            // already stored and does not set it again.
            if (text != null && !text.equals(shown)) {
                field.setText(text);
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing updates the LiveData here, on the main thread where setValue must run.
                if (!s.toString().equals(value.getValue())) {
                    value.setValue(s.toString());
                }
            }
        });
        // A null focus listener leaves any listener the field already has.
        if (focus != null) {
            field.setOnFocusChangeListener(focus);
        }
    }

    /** A profile field to its config: its text, focus, hint and error, and the field shown only when the config shows it. */
    static void bindField(View root, EditText field, com.cylara.commonui.components.ui.authentication.inputfield.InputFieldConfig config,
                          LifecycleOwner owner) {
        bindText(field, config.getValueData(), owner, config.getFocusListener());
        // Anything but TRUE, including null, hides the whole field root with GONE.
        config.getVisibleData().observe(owner, shown -> root.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE));
        config.getHintData().observe(owner, field::setHint);
        // Null or empty error text clears the field's error.
        config.getErrorData().observe(owner, error -> field.setError(TextUtils.isEmpty(error) ? null : error));
    }

    static void bindCheck(CheckBox box, ObservableBoolean checked) {
        // Copies the current flag first, since the callback below fires only on later changes.
        box.setChecked(checked.get());
        box.setOnCheckedChangeListener((button, isChecked) -> checked.set(isChecked));
        checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a differing state is written. The change listener's echo, checked.set with
                // the same value, then notifies nothing, ending the loop.
                if (box.isChecked() != checked.get()) {
                    box.setChecked(checked.get());
                }
            }
        });
    }

    /** The error list, one a line, then the form's message and the password's error when set. */
    static void bindErrors(TextView view, LiveData<List<String>> errors, LiveData<String> message,
                           LiveData<String> passwordError, LifecycleOwner owner) {
        // Rebuilds the whole text from the current values of all three sources, whichever one
        // changed. For example, errors [A, B] and message M with no password error give A, B and M
        // on three lines. With no errors the text is just M, because a separator is added only
        // after existing text.
        Runnable show = () -> {
            StringBuilder text = new StringBuilder();
            if (errors.getValue() != null) {
                text.append(TextUtils.join("\n", errors.getValue()));
            }
            for (String extra : new String[] {message.getValue(), passwordError.getValue()}) {
                if (!TextUtils.isEmpty(extra)) {
                    text.append(text.length() > 0 ? "\n" : "").append(extra);
                }
            }
            view.setText(text);
        };
        errors.observe(owner, value -> show.run());
        message.observe(owner, value -> show.run());
        passwordError.observe(owner, value -> show.run());
    }
}
