/*
 * After the base class has built the tabs, this swaps each tab's background for a ripple drawable
 * on API 21 and above. The ripple is tinted with the color the tab text uses in the focused state,
 * faded to 85% alpha. All other tab behaviour is inherited unchanged.
 */
package com.cylara.commonui.widgets.tabview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.cylara.commonui.utils.ColorAlphaUtils;
import com.cylara.commonui.utils.RippleUtils;

/*
  Tab Layout which adds a ripple effect when tab layout is focused
 */
public class RippleSlidingTabLayout extends SlidingTabLayout {

    private static final float RIPPLE_ALPHA = 0.85F;

    public RippleSlidingTabLayout(Context context) {
        super(context);
    }

    public RippleSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void populateTabStrip() {
        super.populateTabStrip();

        // Add a ripple to each view's background (Lollipop and above)
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View view = tabStrip.getChildAt(i);
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[] attrs = {android.R.attr.state_focused};
                // Looks up the color for a state set holding only state_focused and falls back to
                // 0 if nothing matches, so setColorStateList must be called before the pager is
                // attached.
                int color = tabTextColors.getColorForState(attrs, 0);
                view.setBackground(RippleUtils.createRippleDrawable(ColorAlphaUtils.applyAlpha(color, RIPPLE_ALPHA)));
            }
        }
    }
}
