/*
 * Builds a horizontal button from an inflated layout that holds an image view and a text view.
 * Every constructor funnels into init, which applies the theme's selectable background, inflates
 * the children and fills text and icon from XML attributes when they are present. It then picks a
 * text color by tablet or phone and tints the icon with that same color only for the "e" and
 * "sprout" brands. The setters afterwards forward to the two child views.
 */
package com.aldetia.tve.client.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.utils.AppConfigUtils;

/**
 * A call-to-action button made of an icon and a label.
 */
public class CtaButtonView extends LinearLayout {

    private static final String E_BRAND = "e";
    private static final String SPROUT_BRAND = "sprout";
    /**
     * Public so callers can reach the icon and label directly; both are set by init.
     */
    public ImageView mImageView;
    public TextView mTextView;

    public CtaButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CtaButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CtaButtonView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        String brand = null;
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, which leaves the
        // default background in place.
        if (getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, tv, true)) {
            setBackgroundResource(tv.resourceId);
        }

        brand = BuildConfigHelper.BRAND_NAME;

        setOrientation(HORIZONTAL);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children to this view; the findViewById calls below depend on this
        // happening first.
        inflater.inflate(R.layout.uixxx_cta_button_view, this, true);

        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        mImageView = (ImageView) findViewById(R.id.cta_button_image_view);
        mTextView = (TextView) findViewById(R.id.cta_button_text_view);

        // Null when the view is built from code through the one-argument constructor, so text and
        // icon stay as the layout defines them.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CtaButtonView);
            String text = a.getString(R.styleable.CtaButtonView_ctaText);
            // A missing ctaText yields null, which clears the label.
            mTextView.setText(text);

            Drawable drawable = a.getDrawable(R.styleable.CtaButtonView_ctaDrawable);
            // Without ctaDrawable, the layout's own image is kept.
            if (drawable != null) {
                mImageView.setImageDrawable(drawable);
            }
            // recycle releases the TypedArray, so it must not be read after this.
            a.recycle();
        }
        // Both branches apply the same rule and differ only in color resource:
        // row_info_tablet_text versus row_info_phone_text.
        if(AppConfigUtils.getInstance().isTablet()) {
            int black = ContextCompat.getColor(getContext(), R.color.row_info_tablet_text);
            if (E_BRAND.equalsIgnoreCase(brand) || SPROUT_BRAND.equalsIgnoreCase(brand)) {
                setTintColor(black);
            }
            setTextColor(black);}
        else
        {
            int black = ContextCompat.getColor(getContext(), R.color.row_info_phone_text);
            if (E_BRAND.equalsIgnoreCase(brand) || SPROUT_BRAND.equalsIgnoreCase(brand)) {
                setTintColor(black);
            }
            setTextColor(black);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setText(int id) {
        mTextView.setText(id);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTintColor(int color) {
        // SRC_ATOP paints the color over the image's opaque pixels while keeping its transparency,
        // so the icon becomes a solid-colored shape.
        mImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
