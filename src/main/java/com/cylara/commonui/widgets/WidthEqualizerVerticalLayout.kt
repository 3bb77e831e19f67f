package com.cylara.commonui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.math.max

/**
 * A vertical [LinearLayout] that expands any child narrower than the widest child
 * to that width. If the width of this layout is `WRAP_CONTENT`, narrower children
 * are expanded to the measured width of this layout, less its padding, instead.
 */
class WidthEqualizerVerticalLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    /**
     * Runs after the normal layout. A widened child requests another pass; children already as
     * wide are left alone, so repeated passes settle.
     */
    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val desiredWidth = getDesiredWidth()
        val count = childCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                val child = getChildAt(i)
                if (child.getMeasuredWidth() < desiredWidth) {
                    val layoutParams = child.getLayoutParams()
                    // This overwrites the child's own width setting, and it is never reduced
                    // afterwards.
                    layoutParams.width = desiredWidth
                    child.requestLayout()
                }
                i++
            }
        }
    }

    /**
     * Uses widths from the last measure pass. Returns 0 when there are no children.
     */
    private fun getDesiredWidth(): Int {
        // If wrap content we need to just use what we currently measured.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
        }
        var maxWidth = 0
        val count = getChildCount()
        if (count > 0) {
            for (i in 0 until count) {
                maxWidth = max(maxWidth, getChildAt(i).getMeasuredWidth())
            }
        }
        return maxWidth
    }
}
