/*
 * Shows a horizontally scrolling row of tabs that mirrors the pages of a ViewPager. setViewPager
 * registers the inner PageChangeListener and builds one tab view per adapter page through
 * populateTabStrip. Pager scroll callbacks then move the strip's indicator and scroll the row so
 * the current tab stays a fixed distance from the left edge. Tab clicks and D-pad focus moves push
 * the chosen index back into the pager, and the loop closes through the page callbacks.
 * currentItemIndex is the shared state read by selection, focus routing and saved state. The
 * constructor casts its context to Activity, so the view must be created with an Activity context.
 */
package com.cylara.commonui.widgets.tabview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylara.commonui.ResourceIds;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 */
public class SlidingTabLayout extends HorizontalScrollView {


    /**
     * Left margin kept when scrolling to a tab; it is converted to pixels in the constructor, e.g.
     * 35 dp at density 2 gives 70 px.
     */
    private static final int TITLE_OFFSET_DIPS = 35;
    protected final SlidingTabStrip tabStrip;
    /**
     * Tab currently marked selected, kept so the next selection can unselect it and so reselecting
     * the same tab is skipped.
     */
    View selectedTabView = null;
    /**
     * Stays -1 until a tab is selected or state is restored; it indexes tabStrip children for
     * focus routing.
     */
    private int currentItemIndex = -1;
    private float tabTextSize = 15;
    private int tabScrollOffset;
    private ViewPager viewPager;
    private int tabLayoutId;
    public boolean spreadTabs;
    private boolean alwaysDisplayTabSlider;
    private int screenWidth;
    private int itemWidth; //width of each tab
    private int tabTextSliderSpacing; //spacing between bottom of the tab text and tab slider
    private boolean focusOutSideStart;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private final PageChangeListener pageChangeListener = new PageChangeListener();

    protected ColorStateList tabTextColors;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read in pixels; the array is recycled only after every read below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.SlidingTabLayout);

        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View

        setFillViewport(true);

        tabScrollOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        // The strip must exist before setStripColor and the other setters, since they delegate to
        // it.
        tabStrip = new SlidingTabStrip(context);
        setStripColor(Color.TRANSPARENT);
        tabTextSize = typedArray.getDimension(ResourceIds.styleable.SlidingTabLayout_tabItemTextSize,
                context.getResources().getDimensionPixelSize(ResourceIds.dimen.sliding_tab_layout_default_text_size));
        setItemWidth((int) typedArray.getDimension(ResourceIds.styleable.SlidingTabLayout_tabItemSize, 0));

        // Defaults to 14 dp when the attribute is absent; this becomes the bottom padding of
        // default tab views.
        setTabTextSliderSpacing((int) typedArray.getDimension(ResourceIds.styleable.SlidingTabLayout_tabTextSliderSpacing, (int) (14 * getResources().getDisplayMetrics().density)));

        // View.generateViewId is only available from API 17.
        if (Build.VERSION.SDK_INT > 16) {
            tabStrip.setId(View.generateViewId());
        }

        setAlwaysDisplayTabSlider(typedArray.getBoolean(ResourceIds.styleable.SlidingTabLayout_alwaysDisplayTabSlider, true));
        setFocusOutSideStart(typedArray.getBoolean(ResourceIds.styleable.SlidingTabLayout_focusOutSideStart, false));
        typedArray.recycle();

        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Screen width is captured once here and later divided among the tabs when spreadTabs is
        // on.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    public boolean getSpreadTabs() {
        return spreadTabs;
    }

    /**
     * @param spreadTabs boolean param to set whether to divide the tabs across the screen width or
     *                   render them in their minimum width
     */
    public void setSpreadTabs(boolean spreadTabs) {
        this.spreadTabs = spreadTabs;
    }

    /**
     * Set the background color of the tab strip.
     *
     * @param color Color to use.
     */
    public void setStripColor(int color) {
        tabStrip.setBackgroundColor(color);
    }

    public ColorStateList getColorStateList() {
        return tabTextColors;
    }

    /**
     * Set the {@link ColorStateList} used for the tab title text.
     *
     * @param colors ColorStateList to used.
     */
    public void setColorStateList(ColorStateList colors) {
        tabTextColors = colors;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;

    }

    public void setAlwaysDisplayTabSlider(boolean alwaysDisplayTabSlider) {
        this.alwaysDisplayTabSlider = alwaysDisplayTabSlider;
    }

    public void setFocusOutSideStart(boolean focusOutSideStart) {
        this.focusOutSideStart = focusOutSideStart;
    }

    public void setTabTextSliderSpacing(int tabTextSliderSpacing) {
        this.tabTextSliderSpacing = tabTextSliderSpacing;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Detaches from the previous pager first so it no longer drives this row, then rebuilds the
     * tabs for the new one; passing null leaves an empty strip. populateTabStrip reads the
     * adapter's count, so the pager needs its adapter before this call. spreadTabs and itemWidth
     * are read during the rebuild, so they must be set before this call.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    /**
     * Tab text size is in pixels because tabTextSize comes from getDimension. Padding is 14 dp on
     * the left, top and right, while the bottom uses tabTextSliderSpacing so the text sits a set
     * distance above the slider.
     */
    public TextView createDefaultTabView(Context context, boolean withSelector) {

        TextView textView = new TextView(context);
        if (Build.VERSION.SDK_INT > 16) {
            textView.setId(View.generateViewId());
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        Typeface typeface = ResourcesCompat.getFont(textView.getContext(), ResourceIds.font.sourcesanspro_regular);
        textView.setTypeface(typeface);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Resolves selectableItemBackground from the theme; if it is missing the id is 0, and
            // setBackgroundResource(0) clears the background.
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{ResourceIds.attr.selectableItemBackground});
            int backgroundResId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            textView.setBackgroundResource(backgroundResId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            textView.setAllCaps(true);
        }

        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, tabTextSliderSpacing);
        return textView;
    }

    /**
     * Create the tabs and add them to our {@link SlidingTabStrip}.
     */
    protected void populateTabStrip() {
        // Unselects the previously selected view before the tabs are rebuilt, and drops the
        // reference to it.
        clearSelectedTab();
        selectedTabView = null;

        final PagerAdapter adapter = viewPager.getAdapter();
        // One click listener instance is shared by every tab; it finds the tab's index by position
        // in the strip.
        final TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            if (tabLayoutId != Resources.ID_NULL) {
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip, false);
            }

            // A view from a CustomTabViewProvider adapter replaces any inflated one; the default
            // TextView is only the fallback when neither produced a view.
            if (adapter instanceof CustomTabViewProvider) {
                tabView = ((CustomTabViewProvider) adapter).createTabView(i, tabStrip);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext(), true);
            }

            TextView textView = null;
            if (TextView.class.isInstance(tabView)) {
                textView = (TextView) tabView;
            }

            // Only TextView tabs get the color list and page title; custom layouts of other types
            // must fill themselves.
            if (textView != null) {
                textView.setTextColor(getColorStateList());
                textView.setText(adapter.getPageTitle(i));
            }

            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);

            // Width priority is spread, then fixed itemWidth, then the view's own width. For
            // example, a 1080 px screen with 4 pages gives each tab 270 px.
            if (getSpreadTabs()) {
                tabStrip.addView(tabView, i, new FrameLayout.LayoutParams((screenWidth / adapter.getCount()), LayoutParams.WRAP_CONTENT));
            } else if (itemWidth > 0) {
                tabStrip.addView(tabView, i, new FrameLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
            } else {
                tabStrip.addView(tabView);
            }

            // When this runs, the strip holds i + 1 children, so selectTabAt accepts index i and
            // marks the pager's current page.
            if (i == viewPager.getCurrentItem()) {
                currentItemIndex = i;
                selectTabAt(i, 0);
            }
        }
    }

    // Called when this or one of it's children get focus
    @Override
    public void requestChildFocus(View child, View focused) {
        // Focus is entering the row from outside, so the focus listener is told it gained focus
        // before focus settles on a tab.
        if (!this.hasFocus() && getOnFocusChangeListener() != null) {
            getOnFocusChangeListener().onFocusChange(focused, true);
        }

        View selectedChild = tabStrip.getChildAt(currentItemIndex);

        // When focus moves to this vies, it gives one of it's children focus
        // In this case we'll always focus on the selected tab
        // The second condition triggers when an action focuses on a specific child
        if (!this.hasFocus() && focused != tabStrip.getChildAt(currentItemIndex)) {
            selectedChild.requestFocus();
        } else {
            super.requestChildFocus(child, focused);

            int position = tabStrip.indexOfChild(focused);
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Moving down reports the focus loss to the listener but still lets the normal search run.
        if (direction == FOCUS_DOWN) { // focus is leaving the tab row
            if (getOnFocusChangeListener() != null) {
                getOnFocusChangeListener().onFocusChange(focused, false);
            }
        } else if ((direction == FOCUS_LEFT && !focusOutSideStart && currentItemIndex == 0) || //Prevent focus from searching on the left or right when first and last tabs are focused (optional)
                direction == FOCUS_RIGHT && currentItemIndex == tabStrip.getChildCount() - 1) {
            return null;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // If we've been given an adapter, select the initial tab
            selectTabAt(viewPager.getCurrentItem(), 0);
        }
    }

    private void clearSelectedTab() {
        if (selectedTabView != null) {
            // If we have a selected tab, un-check it
            selectedTabView.setSelected(false);
        }
    }

    /**
     * Ignores out-of-range positions. The selection changes only when offset is 0, meaning the
     * page has settled, and only if the tab differs from the selected one. Scrolling places the
     * tab's left edge plus offset, minus tabScrollOffset, at the view's left. For example, with a
     * left of 400, an offset of 100 and a tabScrollOffset of 70, the scroll is 430. Position 0
     * with offset 0 skips the subtraction, so the first tab sits flush at 0.
     */
    private void selectTabAt(int position, int offset) {
        final int tabCount = tabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            // working with invalid index
            return;
        }

        final View selectedChild = tabStrip.getChildAt(position);
        if (selectedChild != null) {
            // Select the appropriate tab
            if (offset == 0 && selectedChild != selectedTabView) {
                clearSelectedTab();
                currentItemIndex = position;
                selectedChild.setSelected(true);
                tabStrip.setSelectedPosition(currentItemIndex);
                selectedTabView = selectedChild;
            }
            // Now work out the scroll amount, keeping the tab a fixed offset from the left edge
            int scrollAmountX = selectedChild.getLeft() + offset;

            if (position > 0 || offset > 0) {
                scrollAmountX -= tabScrollOffset;
            }

            scrollTo(scrollAmountX, 0);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (tabStrip != null) {
            View selectedChild = tabStrip.getChildAt(currentItemIndex);
            if (selectedChild != null) {
                return selectedChild.requestFocus();
            }
        }

        return false;
    }

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with {@link
     * #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @param position Position of the item to return the color of the indicator
         * @return Get the color of the indicator
         */
        int getIndicatorColor(int position);

        /**
         * @param position Position of the item to return the color of the divider
         * @return Get the color of the divider
         */
        int getDividerColor(int position);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState savedState = new SavedState(superState);
        // Only the selected index is saved; the tab views themselves are rebuilt from the pager.
        savedState.selectedIndex = currentItemIndex;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The exact class check sends any other state, including subclasses, straight to the
        // superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restores the index used by focus routing; the visual selection is reapplied by
        // selectTabAt when the pager is attached or the view is attached to the window.
        currentItemIndex = savedState.selectedIndex;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // When the slider is not always shown, the indicator is white while the row has focus and
        // transparent otherwise; the dividers are transparent in both cases.
        if (!alwaysDisplayTabSlider) {
            setTabColorizerMode(gainFocus);
        }
    }

    public void setTabColorizerMode(boolean gainFocus) {
        setCustomTabColorizer(gainFocus ? new HighlightColorizer() : new NoIndicatorColorizer());
    }

    /**
     * Parcel order must match: superclass state first, then selectedIndex, in both the Parcel
     * constructor and writeToParcel.
     */
    private static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int selectedIndex = 0;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            this.selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the clicked tab's index and moves the pager there; the page callbacks then
            // update the tab selection and scroll.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class NoIndicatorColorizer implements TabColorizer {

        @Override
        public int getIndicatorColor(int position) {
            return Color.TRANSPARENT;
        }

        @Override
        public int getDividerColor(int position) {
            return Color.TRANSPARENT;
        }
    }

    private class HighlightColorizer implements TabColorizer {
        @Override
        public int getIndicatorColor(int position) {
            return Color.WHITE;
        }

        @Override
        public int getDividerColor(int position) {
            return Color.TRANSPARENT;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Latest pager scroll state, used to decide whether onPageSelected should move the
         * indicator itself.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Converts the fraction of the swipe into pixels of the current tab's width, e.g. 0.5
            // of a 200 px tab gives 100 px, so the row scrolls smoothly between tabs.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;

            selectTabAt(position, extraOffset);

            // The external listener is called after this layout has updated itself.
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Update the indicator if we're not currently scrolling
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                selectTabAt(position, 0);
            }

            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }
}
