/*
 * Converts dp to pixels with the static mDensity, which stays zero until set, and pixels to dp
 * against mCompDip.
 */
package com.aldetia.tve.client.core.utils;

public class PixelConversionUtils {

    public static float mDensity;

    public static double mCompDip = 320.0;

    public static int dpToPx(int dp) {
        return Math.round(dp * mDensity);
    }

    public static int compPxToDp(int pixels) {
        return (int) (pixels * (160.0 / mCompDip));
    }
}
