/*
 * Stand-in for recyclerview-flexibledivider (not served by a registry here): a RecyclerView item
 * decoration that draws a divider line under rows, skipping the rows its VisibilityProvider hides.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /** Tells which rows get no divider. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint mPaint = new Paint();
    protected final int mSize;
    protected final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(int color, int size, VisibilityProvider visibilityProvider) {
        mPaint.setColor(color);
        mSize = size;
        mVisibilityProvider = visibilityProvider;
    }

    protected boolean hidden(int position, RecyclerView parent) {
        return position == RecyclerView.NO_POSITION
                || (mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hidden(parent.getChildAdapterPosition(view), parent) ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Every row, the last one included, gets a divider unless the provider hides it; by
            // default the library leaves out the last row's divider unless showLastDivider() is
            // set.
            if (!hidden(parent.getChildAdapterPosition(child), parent)) {
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            }
        }
    }
}
