/*
 * Sizes an image view by a width-to-height ratio, 16:9 unless set. The normal measurement runs
 * first, and then one side is replaced by a value computed from the other. Each setter requests a
 * new layout so the change shows at once.
 */
package com.aldetia.tve.client.core.ui.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that keeps a width-to-height ratio: the dominant side (width by default) is
 * measured as usual and the other follows from the ratio.
 */
public class AspectRatioImageView extends AppCompatImageView {
    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    private float mAspectRatio = 16f / 9f;
    private boolean mAspectRatioEnabled = true;
    private int mDominantMeasurement = MEASUREMENT_WIDTH;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatioEnabled(boolean enabled) {
        mAspectRatioEnabled = enabled;
        requestLayout();
    }

    public boolean getAspectRatioEnabled() {
        return mAspectRatioEnabled;
    }

    /** {@link #MEASUREMENT_WIDTH} or {@link #MEASUREMENT_HEIGHT}. */
    public void setDominantMeasurement(int dominantMeasurement) {
        mDominantMeasurement = dominantMeasurement;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or less leaves the normal measurement in place.
        if (!mAspectRatioEnabled || mAspectRatio <= 0) {
            return;
        }
        if (mDominantMeasurement == MEASUREMENT_HEIGHT) {
            int height = getMeasuredHeight();
            // Width follows height: a 90 px height at 16/9 gives round(160.0) = 160 px.
            setMeasuredDimension(Math.round(height * mAspectRatio), height);
        } else {
            int width = getMeasuredWidth();
            // Height follows width: 320 px at 16/9 gives round(180.0) = 180 px; any value other
            // than MEASUREMENT_HEIGHT takes this branch.
            setMeasuredDimension(width, Math.round(width / mAspectRatio));
        }
    }
}
