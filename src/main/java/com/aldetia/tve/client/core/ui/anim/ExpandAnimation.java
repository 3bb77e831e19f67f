/*
 * Animates the LinearLayout weight of a FrameLayout between a start and an end value, so the view
 * grows or shrinks against its siblings.
 */
package com.aldetia.tve.client.core.ui.anim;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExpandAnimation extends Animation {
    FrameLayout mView;

    private final float mDeltaWeight;
    private final float mStartWeight;

    public ExpandAnimation(FrameLayout view, float startWeight, float endWeight) {
        mView = view;
        mStartWeight = startWeight;
        mDeltaWeight = endWeight - startWeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams mViewLayoutParams = mView.getLayoutParams();

        if (mViewLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mViewLayoutParams;
            // Weight is start plus delta times progress: start 1 and end 3 give delta 2, so at
            // time 0.5 the weight is 2; setting the params again requests a new layout pass.
            lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
            mView.setLayoutParams(lp);
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
