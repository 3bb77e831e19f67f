package com.aldetia.tve.client.core.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.aldetia.tve.client.core.R;

public class ColorUtils {

    /**
     * Returns a tinted version of the main color: a positive value lowers the saturation,
     * a negative value lowers the brightness
     * @param strColor - str of the main color
     * @param fValue - float value for tint the main color
     * @return hex string of the tinted color
     */
    public static String tintColor(String strColor, float fValue) {

        String strColorTmp = strColor;
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        int pColor = Color.parseColor(strColorTmp);
        float [] hsv = new float[3];

        Color.RGBToHSV(Color.red(pColor), Color.green(pColor), Color.blue(pColor), hsv) ;

        if (fValue > 0) {
            hsv[1] -= fValue;
        }else if (fValue < 0) {
            hsv[2] += fValue;
        }
        // Masking with 0xFFFFFF drops alpha, so the result is always a six-digit "#RRGGBB" string.
        strColor = String.format("#%06X", (0xFFFFFF & Color.HSVToColor(hsv)));
        return strColor;
    }

    /**
     * Returns a tinted version of the main color: a positive value lowers the saturation,
     * a negative value lowers the brightness
     * @param intColor - int value of the main color
     * @param fValue - float value for tint the main color
     * @return hex string of the tinted color
     */
    public static String tintColor(int intColor, float fValue) {


        // Same rules as the String overload; any alpha in intColor is lost.
        float [] hsv = new float[3];

        Color.RGBToHSV(Color.red(intColor), Color.green(intColor), Color.blue(intColor), hsv) ;

        if (fValue > 0) {
            hsv[1] -= fValue;
        }else if (fValue < 0) {
            hsv[2] += fValue;
        }
        String strColor = String.format("#%06X", (0xFFFFFF & Color.HSVToColor(hsv)));
        return strColor;
    }

    /**
     * method that receives a valid imageView and change the color of its icon
     * @param color - color string to apply, or null to clear the filter
     * @param ivImage - image view whose icon gets recolored
     */
    public static void changeIconColor(String color, ImageView ivImage) {

        Drawable icon = ivImage.getDrawable();
        // Check if it's the main DrawableLayer contains image and circle
        if (icon instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable)icon;
            //find the circle layer Drawable
            icon = layer.findDrawableByLayerId(R.id.circle_layer);
        }
        // A missing drawable, or a layer drawable with no circle_layer, leaves the icon unchanged.
        if (icon != null) {
            if (color == null) {
                icon.setColorFilter(null);
            }else{
                // SRC_ATOP paints the color only over the icon's visible pixels, keeping its
                // shape.
                icon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
