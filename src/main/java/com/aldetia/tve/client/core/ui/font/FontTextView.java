/*
 * An AppCompatTextView that passes its constructors straight through and adds a String overload of
 * setText, which forwards to the inherited CharSequence version.
 */
package com.aldetia.tve.client.core.ui.font;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose font the code sets through FontManager.
 */
public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Java picks this overload whenever a String is passed, and the result is the same as the
     * inherited setText.
     */
    public void setText(String text) {
        super.setText(text);
    }
}
