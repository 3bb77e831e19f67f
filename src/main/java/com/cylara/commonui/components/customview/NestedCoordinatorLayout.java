package com.cylara.commonui.components.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A coordinator layout that takes part in its parent's nested scrolling, so a page's app bar and
 * list scroll with the screen around them.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout {
    public NestedCoordinatorLayout(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
