/*
 * Acts as a nested-scrolling parent to its children and, through a NestedScrollingChildHelper, as
 * a nested-scrolling child of its own parent. The scroll callbacks it gets from a scrolling child
 * are forwarded up: pre-scrolls and pre-flings go to the outer parent before this layout's
 * behaviours, while scrolls and flings reach the behaviours first and what is left is passed up.
 * The helper needs startNestedScroll before its dispatches and stopNestedScroll after them.
 */
package com.cylara.commonui.components.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * A coordinator layout that takes part in its parent's nested scrolling, so a page's app bar and
 * list scroll with the screen around them: the scrolls and flings its children start are offered
 * to the parent as well, the parent first before a scroll and after this layout's own behaviours.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout {
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    public NestedCoordinatorLayout(Context context) {
        super(context);
        // The helper starts disabled, so both constructors turn it on or no dispatch would reach
        // the outer parent.
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // The outer parent is asked before the behaviours, and the child's scroll is accepted if
        // either wants it; starting here is what lets the later dispatches find a parent.
        boolean parentStarted = childHelper.startNestedScroll(axes, type);
        return super.onStartNestedScroll(child, target, axes, type) || parentStarted;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Example: dy 30 with the outer parent taking 10 leaves 20 for the behaviours; if an app
        // bar takes 15, the super call sets consumed[1] to 15, it ends at 25, and the child
        // scrolls the last 5.
        int[] parentConsumed = new int[2];
        childHelper.dispatchNestedPreScroll(dx, dy, parentConsumed, null, type);
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], consumed, type);
        consumed[0] += parentConsumed[0];
        consumed[1] += parentConsumed[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int type, int[] consumed) {
        // The values before the behaviours run are kept so ownX and ownY are only what the
        // behaviours took; that amount moves from unconsumed to consumed before the rest goes up,
        // and the outer parent adds its share to the same array.
        int consumedX = consumed[0];
        int consumedY = consumed[1];
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        int ownX = consumed[0] - consumedX;
        int ownY = consumed[1] - consumedY;
        childHelper.dispatchNestedScroll(dxConsumed + ownX, dyConsumed + ownY, dxUnconsumed - ownX,
                dyUnconsumed - ownY, null, type, consumed);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        // Behaviours stop first, then the outer parent's scroll of this input type is ended.
        super.onStopNestedScroll(target, type);
        childHelper.stopNestedScroll(type);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // If the outer parent claims the pre-fling, the behaviours are not asked, since || stops
        // at the first true.
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
                || super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // The fling goes up marked consumed when the child or a behaviour already used it; the
        // result is true if this layout or the outer parent took it.
        boolean ownFling = super.onNestedFling(target, velocityX, velocityY, consumed);
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed || ownFling) || ownFling;
    }
}
