/*
 * Shows two custom toasts: a confirmation built from a CtaButtonView with set colors, icon and
 * font, and a skip indicator inflated from a layout that shows the skip seconds. Each method
 * builds its view first, then creates a Toast on the application context, places it with gravity
 * and pixel offsets, and shows it for the short duration.
 */
package com.aldetia.tve.client.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.ui.CtaButtonView;
import com.aldetia.tve.client.core.ui.font.FontTextView;

public class ToastUtils {

    public static void fireCustomToast(String message, Context context) {

        CtaButtonView ctaButtonView = new CtaButtonView(context);

        ctaButtonView.setImageResource(R.drawable.added_watch);
        ctaButtonView.setText(message);

        ctaButtonView.setBackgroundColor(ContextCompat.getColor(context, R.color.custom_toast_background_color));
        ctaButtonView.setTextColor(ContextCompat.getColor(context, R.color.custom_toast_text_color));
        ctaButtonView.setTintColor(ContextCompat.getColor(context, R.color.custom_toast_icon_color));

        FontManager.getInstance().setFont(ctaButtonView.mTextView, context.getString(R.string.watchlist_added_to_watchlist_toast_font));

        // Same value is used as horizontal padding and as toast offset
        int margin = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
        ctaButtonView.setPadding(margin,0,margin,0);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.END | Gravity.BOTTOM, margin, margin);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(ctaButtonView);
        toast.show();
    }

    public static void tvSkipToast(Context context, int skipSeconds){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; the
        // suppression silences the lint warning for that, and the toast's gravity decides
        // placement.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.skip_back_circle, null, false);
        // A positive skipSeconds mirrors the circle icon horizontally for forward skips, while
        // zero or negative values keep the icon's original orientation.
        if (skipSeconds > 0) {
            ImageView image = (ImageView) layout.findViewById(R.id.skip_circle);
            image.setScaleX(-1);
        }
        FontTextView textView = (FontTextView) layout.findViewById(R.id.skip_seconds);
        // The value is shown as given, so a backward skip of -10 displays as "-10" with its sign.
        textView.setText(String.valueOf(skipSeconds));

        Toast toast = new Toast(context.getApplicationContext());

        int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_large);
        int marginStart = context.getResources().getDimensionPixelSize(R.dimen.margin_large);

        // Anchored to the bottom-start corner and offset by margin_large on both axes, while the
        // other toast sits at bottom-end.
        toast.setGravity(Gravity.START | Gravity.BOTTOM, marginStart, bottomMargin);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
