/*
 * Keeps a map from style key to FontSpecification, which setFontSpecificationHashMap replaces.
 * Each specification's typeface is loaded the first time its key is looked up and cached on the
 * specification. The three setFont overloads share that lookup and apply the family and size. Text
 * views and tab strips also take the case; a paint does not. An unknown key, or a null target,
 * leaves the target unchanged.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import com.aldetia.tve.client.core.model.config.FontSpecification;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;

import java.util.HashMap;

/**
 * Applies the config's font styles ("font" map: key -> family, size in sp, case) to text views,
 * paints and tab strips. The family is a font file under assets/fonts when one is there, else a
 * system family name.
 */
public class FontManager {
    private static FontManager sInstance;

    private final Context mContext;
    /**
     * Never null, because setFontSpecificationHashMap swaps a null argument for an empty map.
     */
    private HashMap<String, FontSpecification> mFontSpecifications = new HashMap<>();

    private FontManager(Context context) {
        mContext = context;
    }

    public static void initialize(Context context) {
        synchronized (FontManager.class) {
            sInstance = new FontManager(context);
        }
    }

    public static FontManager getInstance() {
        return sInstance;
    }

    public void setFontSpecificationHashMap(HashMap<String, FontSpecification> fontSpecifications) {
        mFontSpecifications = fontSpecifications != null ? fontSpecifications : new HashMap<>();
    }

    /** The specification of a key, with its typeface loaded; null for an unknown key. */
    public FontSpecification getFontSpecification(String key) {
        FontSpecification spec = key != null ? mFontSpecifications.get(key) : null;
        // Loaded once per specification; later lookups reuse the cached typeface.
        if (spec != null && spec.getTypeface() == null && spec.getFont() != null) {
            spec.setTypeface(loadTypeface(spec.getFont()));
        }
        return spec;
    }

    private Typeface loadTypeface(String font) {
        try {
            // Looks for assets/fonts/<family>. createFromAsset throws when the file is missing,
            // and the code then falls back to a system family of that name.
            return Typeface.createFromAsset(mContext.getAssets(), "fonts/" + font);
        } catch (RuntimeException e) {
            return Typeface.create(font, Typeface.NORMAL);
        }
    }

    public void setFont(TextView view, String key) {
        FontSpecification spec = getFontSpecification(key);
        if (view == null || spec == null) {
            return;
        }
        view.setTypeface(spec.getTypeface());
        // A size of zero or less keeps the view's current size. Otherwise the size is in sp, so 14
        // becomes 14sp.
        if (spec.getSize() > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getSize());
        }
        // Any case other than "upper" (in any letter case), including null, turns all-caps off.
        view.setAllCaps("upper".equalsIgnoreCase(spec.getCase()));
    }

    public void setFont(TextPaint paint, String key) {
        FontSpecification spec = getFontSpecification(key);
        if (paint == null || spec == null) {
            return;
        }
        paint.setTypeface(spec.getTypeface());
        if (spec.getSize() > 0) {
            // A paint takes pixels, so sp is converted with the display metrics. For example, 14sp
            // with a scaled density of 2.0 gives 28px.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spec.getSize(),
                    mContext.getResources().getDisplayMetrics()));
        }
    }

    public void setFont(CustomSlidingTabStrip strip, String key) {
        FontSpecification spec = getFontSpecification(key);
        if (strip == null || spec == null) {
            return;
        }
        // Passes the raw size and the upper-case flag on unconverted. Unlike the other overloads,
        // a size of zero is passed on too.
        strip.setTypeface(spec.getTypeface(), spec.getSize(), "upper".equalsIgnoreCase(spec.getCase()));
    }
}
