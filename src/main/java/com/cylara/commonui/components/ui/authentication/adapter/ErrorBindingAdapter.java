/*
 * Static helpers that push authentication error state into Android views: a numbered error list
 * with a pluralised title, an error flag on text input fields, a swapped checkbox drawable, and a
 * coloured password summary banner. List rows come from one factory that gives red regular-weight
 * text. The two summary methods also set an accessibility description or a spoken announcement, so
 * screen readers hear the change. The input and checkbox helpers switch between two fixed looks by
 * a boolean.
 */
package com.cylara.commonui.components.ui.authentication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.cylara.commonui.ResourceIds;

import java.util.List;

public class ErrorBindingAdapter {
    /**
     * Rebuilds the list from scratch on every call, so old rows never remain. For items ["Email
     * required", "Password too short"] it adds the quantity-2 title, then "1. Email required" and
     * "2. Password too short", and joins all three lines into one content description so a screen
     * reader reads the summary in one pass. A null or empty list hides the container and drops the
     * description.
     */
    public static void showErrorSummary(LinearLayout widget, List<String> items) {
        widget.removeAllViews();

        if (items != null && !items.isEmpty()) {
            TextView title = createErrorTextView(widget.getContext());
            // The title reuses the row factory and only overrides the font to semibold.
            title.setTypeface(ResourcesCompat.getFont(widget.getContext(), ResourceIds.Fonts.sourcesanspro_semibold));
            String titleText = widget.getResources().getQuantityString(ResourceIds.Plurals.identity_error_summary_title, items.size(), items.size());
            title.setText(titleText);
            widget.addView(title);

            StringBuilder sb = new StringBuilder(titleText);
            sb.append("\n");
            int idx = 1;
            for (String item: items) {
                TextView tv = createErrorTextView(widget.getContext());
                String text = String.format("%d. %s", idx++, item);
                tv.setText(text);
                widget.addView(tv);
                sb.append(text).append("\n");
            }
            widget.setContentDescription(sb);
            widget.setVisibility(View.VISIBLE);

        } else {
            widget.setVisibility(View.GONE);
            widget.setContentDescription(null);
        }
    }

    public static void setInputError(TextInputLayout widget, boolean hasError) {
        // When hasError is false the message is emptied and error display turned off; when true
        // the field shows the literal text "Error".
        widget.setError(hasError ? "Error" : "");
        widget.setErrorEnabled(hasError);
    }

    public static void setCheckBoxError(CheckBox widget, boolean hasError) {
        int resId = hasError ? ResourceIds.Drawables.auth_flow_checkbox_error : ResourceIds.Drawables.auth_flow_checkbox;
        widget.setButtonDrawable(resId);
    }

    public static void setPasswordErrorSummary(LinearLayout layout, TextView textView, int errorCount, boolean showSummary) {
        if (showSummary) {
            layout.setVisibility(View.VISIBLE);
            int bgColor;
            if (errorCount > 0) {
                // Any count above zero shows the plural title in red on the error background; zero
                // or a negative count falls to the ready message and normal colours.
                setTextAnnouncing(textView, textView.getResources().getQuantityString(ResourceIds.Plurals.identity_error_summary_title, errorCount, errorCount));
                textView.setTextColor(textView.getResources().getColor(ResourceIds.Colors.identity_error_red));
                layout.setVisibility(View.VISIBLE);
                bgColor = textView.getResources().getColor(ResourceIds.Colors.identity_peacock_error_bg);
            } else {
                setTextAnnouncing(textView, textView.getResources().getString(ResourceIds.StringIds.identity_error_summary_title_ready));
                textView.setTextColor(textView.getResources().getColor(ResourceIds.Colors.identity_error_none));
                bgColor = textView.getResources().getColor(ResourceIds.Colors.identity_peacock_bg);
            }
            layout.setBackgroundColor(bgColor);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    // Announces the text for accessibility only when it differs from the current one
    private static void setTextAnnouncing(TextView textView, String text) {
        // Because the comparison runs before setText, a repeated call with the same string, such
        // as the same error count twice, is announced only once.
        if (!text.contentEquals(textView.getText())) {
            textView.announceForAccessibility(text);
        }
        textView.setText(text);
    }
    private static TextView createErrorTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tv.setTypeface(ResourcesCompat.getFont(context, ResourceIds.Fonts.sourcesanspro_regular));
        int color = context.getResources().getColor(ResourceIds.Colors.identity_error_red);
        tv.setTextColor(color);
        return tv;
    }
}
