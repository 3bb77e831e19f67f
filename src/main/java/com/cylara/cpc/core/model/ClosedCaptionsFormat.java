/*
 * Keeps caption styling in mutable fields, with the three colours behind accessors. Text and
 * background colour are turned into ARGB strings, with their opacities, through one shared helper.
 * By default the size is 14 and the text is white on opaque black.
 */
package com.cylara.cpc.core.model;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * How captions are drawn: typeface, size, and the text, background and highlight colours, each
 * with an opacity in percent.
 */
public class ClosedCaptionsFormat {
    public Typeface fontStyle;
    public String fontFamily;
    public int fontSize = 14;
    public int textOpacity = 100;
    public int bgOpacity = 100;
    public int hlOpacity = 0;
    private int fontColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    private int highlightColor = Color.BLACK;

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * "#AARRGGBB", the form Color.parseColor reads; e.g. white at 50 % gives "#80FFFFFF".
     */
    public String getARGBFontColor() {
        return argb(textOpacity, fontColor);
    }

    public String getARGBBackgroundColor() {
        return argb(bgOpacity, backgroundColor);
    }

    private static String argb(int opacityPercent, int rgb) {
        // The percentage is clamped to 0–100 before scaling, so 150 acts as 100 and -5 acts as 0.
        // 100 gives 255 (FF) and 0 gives 00.
        int alpha = Math.round(Math.max(0, Math.min(100, opacityPercent)) * 255 / 100f);
        // Masking with 0xFFFFFF drops any alpha already in the colour int, so only the opacity
        // field sets it; opaque black at 100 gives "#FF000000".
        return String.format("#%02X%06X", alpha, rgb & 0xFFFFFF);
    }
}
