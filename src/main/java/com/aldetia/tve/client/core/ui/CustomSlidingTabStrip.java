/*
 * A horizontally scrolling row of tabs inside one LinearLayout, one tab per page title of a
 * ViewPager. setViewPager attaches the page listener and builds the tabs through
 * notifyDataSetChanged. A tap on a tab calls setCurrentItem, and the pager's onPageSelected comes
 * back to setSelectedPosition. That method stores mSelected, dims the other tabs and scrolls;
 * onDraw reads mSelected to place the indicator. Tabs are rebuilt only when notifyDataSetChanged
 * is called again, so it must follow any change to the adapter's count or titles.
 */
package com.aldetia.tve.client.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager: one tab per page title, the selected one underlined by an
 * indicator. A tap on a tab shows its page; paging moves the indicator.
 */
public class CustomSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * Index read by onDraw. When no tab has this index, no indicator is drawn.
     */
    private int mSelected;
    private int mIndicatorColor = Color.WHITE;
    private int mUnderlineColor = Color.TRANSPARENT;
    /**
     * Sizes in pixels. The constructor sets 3 dp for the indicator and 1 dp for the underline.
     */
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private Typeface mTypeface;
    /**
     * Text size in sp and case used for tabs built later; setTypeface also applies them to
     * existing tabs.
     */
    private int mTextSizeSp = 14;
    private boolean mAllCaps = true;

    /**
     * Kept in a field so the same listener can be removed when another pager is attached.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelectedPosition(position);
        }
    };

    public CustomSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CustomSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width when the tabs are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared; without it neither bar would be drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(3);
        mUnderlineHeight = dp(1);
    }

    private int dp(int value) {
        // Truncates rather than rounds: at density 1.5, 3 dp is 4.5 and gives 4 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // Detach from the old pager so its paging no longer moves this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        // The pager must not be null.
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        // Also drops any views put in by replaceTab, so replaced tabs must be put in again after a
        // rebuild.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager != null ? mPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title != null ? title.toString() : "");
        }
        // Re-applies the pager's current page, so the dimming and indicator match the new tabs.
        setSelectedPosition(mPager.getCurrentItem());
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(dp(16), 0, dp(16), 0);
        tab.setTextColor(Color.WHITE);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        tab.setAllCaps(mAllCaps);
        if (mTypeface != null) {
            tab.setTypeface(mTypeface);
        }
        tab.setFocusable(true);
        // The lambda captures this tab's index, so a tap always shows the page it was built for.
        tab.setOnClickListener(v -> {
            if (mPager != null) {
                mPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public View getTab(int position) {
        return mTabsContainer.getChildAt(position);
    }

    /** Puts a view of its own in place of a tab; a tap on it still shows that page. */
    public void replaceTab(int position, View tab) {
        // Positions outside the current tabs are ignored.
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        mTabsContainer.removeViewAt(position);
        // The new view gets no styling. It is dimmed or marked selected only when
        // setSelectedPosition next runs.
        tab.setOnClickListener(v -> {
            if (mPager != null) {
                mPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setSelectedPosition(int position) {
        mSelected = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            // Unselected tabs are drawn at 60% opacity.
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
        View selected = mTabsContainer.getChildAt(position);
        if (selected != null) {
            // Scrolls so the selected tab's left edge sits a third of the way into the strip. With
            // a width of 900 and a left of 1200, it scrolls to 900; tabs near the start clamp to
            // 0.
            smoothScrollTo(Math.max(0, selected.getLeft() - getWidth() / 3), 0);
        }
        // Redraw so onDraw moves the indicator.
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    /**
     * Taken in pixels, with no dp conversion.
     */
    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    /** The tabs' typeface, text size (sp; 0 keeps it) and case. */
    public void setTypeface(Typeface typeface, int textSizeSp, boolean allCaps) {
        mTypeface = typeface;
        // A size of zero or less keeps the current size.
        if (textSizeSp > 0) {
            mTextSizeSp = textSizeSp;
        }
        mAllCaps = allCaps;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Views put in by replaceTab that are not TextViews are left unstyled.
            if (tab instanceof TextView) {
                ((TextView) tab).setTypeface(typeface);
                ((TextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
                ((TextView) tab).setAllCaps(allCaps);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        mPaint.setColor(mUnderlineColor);
        // The underline spans the whole tab container along the bottom edge.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        View selected = mTabsContainer.getChildAt(mSelected);
        if (selected != null) {
            mPaint.setColor(mIndicatorColor);
            // Drawn after the underline, so it covers it under the selected tab, between that
            // tab's left and right edges.
            canvas.drawRect(selected.getLeft(), height - mIndicatorHeight, selected.getRight(), height, mPaint);
        }
    }
}
