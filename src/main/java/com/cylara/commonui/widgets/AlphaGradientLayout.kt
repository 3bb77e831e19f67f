/*
 * Draws its children into an offscreen layer, then masks chosen edges with linear alpha gradients
 * so content fades toward those edges. readAttributes turns XML gravity bits and per-side sizes
 * into fade flags and marks the enabled sides dirty. setPadding and onSizeChanged mark sides dirty
 * whenever the geometry they depend on changes. dispatchDraw rebuilds the rect and shader of each
 * dirty side, then paints those rects over the children with DST_IN.
 */
package com.cylara.commonui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.cylara.commonui.R

class AlphaGradientLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        readAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    /**
     * Set only from the gravity attribute, so a layout built without attributes draws no fade at
     * all.
     */
    private var fadeTop = false
    private var fadeBottom = false
    private var fadeLeft = false
    private var fadeRight = false

    /**
     * Requested fade depths in pixels; the update methods cap each at the padded content size.
     */
    private var topFadeSize = 0
    private var bottomFadeSize = 0
    private var leftFadeSize = 0
    private var rightFadeSize = 0

    /**
     * Bit set of DIRTY_* values naming sides whose rect and shader must be rebuilt before the next
     * faded draw.
     */
    private var dirtyFlags = 0

    /**
     * One paint per side, holding the DST_IN mode and the shader from the matching update method;
     * the rects below say where each is drawn.
     */
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topRect = Rect()
    private val bottomRect = Rect()
    private val leftRect = Rect()
    private val rightRect = Rect()

    private fun readAttributes(attrs: AttributeSet?) {
        // 45dp in pixels, for example 90 px at a density of 2.0, used for any side without a size
        // attribute.
        val defaultFadeSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, resources.displayMetrics).toInt()

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlphaGradientLayout, 0, 0)
            val gravity = typedArray.getInt(R.styleable.AlphaGradientLayout_alphaGradientGravity, 0)

            // Gravity bits: 1 = top, 2 = bottom, 4 = left, 8 = right
            fadeTop = (gravity and 1) == 1
            fadeBottom = (gravity and 2) == 2
            fadeLeft = (gravity and 4) == 4
            fadeRight = (gravity and 8) == 8

            topFadeSize = typedArray.getDimensionPixelSize(R.styleable.AlphaGradientLayout_alphaGradientTop, defaultFadeSize)
            bottomFadeSize = typedArray.getDimensionPixelSize(R.styleable.AlphaGradientLayout_alphaGradientBottom, defaultFadeSize)
            leftFadeSize = typedArray.getDimensionPixelSize(R.styleable.AlphaGradientLayout_alphaGradientLeft, defaultFadeSize)
            rightFadeSize = typedArray.getDimensionPixelSize(R.styleable.AlphaGradientLayout_alphaGradientRight, defaultFadeSize)

            // Only enabled sides with a positive size start dirty, so their gradients are built on
            // the first faded draw.
            if (fadeTop && topFadeSize > 0) {
                dirtyFlags = dirtyFlags or DIRTY_TOP
            }

            if (fadeLeft && leftFadeSize > 0) {
                dirtyFlags = dirtyFlags or DIRTY_LEFT
            }

            if (fadeBottom && bottomFadeSize > 0) {
                dirtyFlags = dirtyFlags or DIRTY_BOTTOM
            }

            if (fadeRight && rightFadeSize > 0) {
                dirtyFlags = dirtyFlags or DIRTY_RIGHT
            }

            typedArray.recycle()
        } else {
            rightFadeSize = defaultFadeSize
            leftFadeSize = rightFadeSize
            bottomFadeSize = leftFadeSize
            topFadeSize = bottomFadeSize
        }

        // DST_IN keeps the pixels already drawn and scales their alpha by the paint's alpha, so
        // each gradient masks the children instead of adding colour.
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        topPaint.xfermode = porterDuffXfermode
        bottomPaint.xfermode = porterDuffXfermode
        leftPaint.xfermode = porterDuffXfermode
        rightPaint.xfermode = porterDuffXfermode
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Only sides whose padding value actually changes are marked, before the call goes on.
        if (paddingLeft != left) {
            dirtyFlags = dirtyFlags or DIRTY_LEFT
        }

        if (paddingTop != top) {
            dirtyFlags = dirtyFlags or DIRTY_TOP
        }

        if (paddingRight != right) {
            dirtyFlags = dirtyFlags or DIRTY_RIGHT
        }

        if (paddingBottom != bottom) {
            dirtyFlags = dirtyFlags or DIRTY_BOTTOM
        }

        super.setPadding(left, top, right, bottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A change in either dimension moves every rect, so all four sides are marked.
        if (w != oldw) {
            dirtyFlags = dirtyFlags or DIRTY_LEFT or DIRTY_RIGHT or DIRTY_TOP or DIRTY_BOTTOM
        }

        if (h != oldh) {
            dirtyFlags = dirtyFlags or DIRTY_TOP or DIRTY_BOTTOM or DIRTY_LEFT or DIRTY_RIGHT
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = width
        val height = height
        val shouldFade = fadeTop || fadeBottom || fadeLeft || fadeRight

        // Draws plainly when nothing could show or no edge fades; dirty bits then stay set until a
        // faded draw.
        if (visibility == GONE || width == 0 || height == 0 || !shouldFade) {
            super.dispatchDraw(canvas)
        } else {

            // Each bit is cleared before its update runs. The updates read the current width,
            // height and padding, and the guard above ensures both sizes are non-zero.
            if (dirtyFlags and DIRTY_TOP == DIRTY_TOP) {
                dirtyFlags = dirtyFlags and DIRTY_TOP.inv()
                updateTopGradient()
            }

            if (dirtyFlags and DIRTY_LEFT == DIRTY_LEFT) {
                dirtyFlags = dirtyFlags and DIRTY_LEFT.inv()
                updateLeftGradient()
            }

            if (dirtyFlags and DIRTY_BOTTOM == DIRTY_BOTTOM) {
                dirtyFlags = dirtyFlags and DIRTY_BOTTOM.inv()
                updateBottomGradient()
            }

            if (dirtyFlags and DIRTY_RIGHT == DIRTY_RIGHT) {
                dirtyFlags = dirtyFlags and DIRTY_RIGHT.inv()
                updateRightGradient()
            }

            // The offscreen layer confines DST_IN to the children drawn into it; without it the
            // mask would also erase whatever lies behind this view.
            val layerHandle = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null,
                Canvas.ALL_SAVE_FLAG)
            super.dispatchDraw(canvas)

            if (fadeTop && topFadeSize > 0) {
                canvas.drawRect(topRect, topPaint)
            }

            if (fadeBottom && bottomFadeSize > 0) {
                canvas.drawRect(bottomRect, bottomPaint)
            }

            if (fadeLeft && leftFadeSize > 0) {
                canvas.drawRect(leftRect, leftPaint)
            }

            if (fadeRight && rightFadeSize > 0) {
                canvas.drawRect(rightRect, rightPaint)
            }

            // Restoring composites the masked layer back onto the canvas.
            canvas.restoreToCount(layerHandle)
        }
    }

    private fun updateTopGradient() {
        // Depth is capped at the padded content height. With height 300, padding 10 and 20 and a
        // size of 400, the band is 270 px, from y 10 to 280.
        val clampedFadeSize = topFadeSize.coerceAtMost(height - paddingTop - paddingBottom)
        val right = width - paddingRight
        val top = paddingTop + clampedFadeSize

        topRect.set(paddingLeft, paddingTop, right, top)
        topPaint.shader = createGradient(paddingLeft, paddingTop, paddingLeft, top, GradientColors.fadeIn())
    }

    private fun updateLeftGradient() {
        val clampedFadeSize = leftFadeSize.coerceAtMost(width - paddingLeft - paddingRight)
        val right = paddingLeft + clampedFadeSize
        val bottom = height - paddingBottom

        leftRect.set(paddingLeft, paddingTop, right, bottom)
        // The gradient runs horizontally from the padded left edge across the clamped band.
        leftPaint.shader = createGradient(paddingLeft, paddingTop, right, paddingTop, GradientColors.fadeIn())

    }

    private fun updateBottomGradient() {
        val clampedFadeSize = bottomFadeSize.coerceAtMost(height - paddingTop - paddingBottom)
        // The band ends at the bottom padding. With height 300, padding 10 and 20 and a size of
        // 135, top is 10 + 270 - 135 = 145 and bottom is 280.
        val top = paddingTop + (height - paddingTop - paddingBottom) - clampedFadeSize
        val right = width - paddingRight
        val bottom = top + clampedFadeSize

        bottomRect.set(paddingLeft, top , right, bottom)
        bottomPaint.shader = createGradient(paddingLeft, top, paddingLeft, bottom, GradientColors.fadeOut())
    }

    private fun updateRightGradient() {
        val clampedFadeSize = rightFadeSize.coerceAtMost(width - paddingLeft - paddingRight)
        // Mirrors the bottom case horizontally: width 200, no padding and a size of 90 give left
        // 110 and right 200.
        val left = paddingLeft + (width - paddingLeft - paddingRight) - clampedFadeSize
        val right = left + clampedFadeSize
        val bottom = height - paddingBottom

        rightRect.set(left, paddingTop, right, bottom)
        rightPaint.shader = createGradient(left, paddingTop, right, paddingTop, GradientColors.fadeOut())
    }

    private fun createGradient(x0: Int, y0: Int, x1: Int, y1: Int, colors: IntArray): LinearGradient {
        // Null positions spread the colours evenly along the line, and CLAMP repeats the end
        // colours beyond it.
        return LinearGradient(x0.toFloat(), y0.toFloat(), x1.toFloat(), y1.toFloat(), colors, null,
            Shader.TileMode.CLAMP)
    }

    companion object {
        /**
         * These values equal the gravity bits read from XML for the same sides.
         */
        private const val DIRTY_TOP = 1
        private const val DIRTY_BOTTOM = 2
        private const val DIRTY_LEFT = 4
        private const val DIRTY_RIGHT = 8
    }
}
