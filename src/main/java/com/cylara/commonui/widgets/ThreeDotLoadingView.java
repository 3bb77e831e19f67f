/*
 * Draws three dots in a row that pulse in turn: each dot grows and brightens, then shrinks and
 * dims, one after another. Three chained ValueAnimators each cover one third of a cycle and write
 * a shared time, mTime. The update listener turns mTime into a radius and an alpha for each dot
 * through computeDotValue, then redraws. A size change or becoming visible runs refresh(), which
 * rebuilds the geometry, the paints and the animators. fadeIn and fadeOut start and stop the loop
 * along with the view's alpha, detaching stops it, and sizes are kept at or above minimums in dp.
 */
package com.cylara.commonui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.cylara.commonui.R;

public class ThreeDotLoadingView extends View {

    /**
     * Cycle length in ms. It is divisible by 3, so each phase lasts 666 ms and the dots peak at
     * 666, 1332 and 1998.
     */
    private static final int DURATION_DEFAULT = 1998;
    private static final int DOT_ALPHA_MAX = 255;
    /**
     * Alpha a dot rests at outside its active window; it rises to DOT_ALPHA_MAX at the dot's peak.
     */
    private static final int DOT_INACTIVE_ALPHA = 54;
    /**
     * Fractions of the view width. Each dot's slot is width × (0.46 − 0.23), and the largest
     * radius is half of that slot. DOT_MAX_EXPAND_FACTOR scales that radius down to the resting
     * one.
     */
    private static final float DOT_SIZE_FACTOR = 0.23F;
    private static final float DOT_SPACING_FACTOR = 0.46F;
    private static final float DOT_MAX_EXPAND_FACTOR = 0.6F;
    /**
     * Length in ms of the alpha fade in fadeIn and fadeOut.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Each dot has its own paint because onDraw sets a different alpha on every dot paint on each
     * frame.
     */
    private Paint mDotShadowPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotShadowPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotShadowPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Minimum size in dp. readAttributes can replace both values, and every use multiplies them by
     * mDensity.
     */
    private float mMinViewWidth = 113;
    private float mMinViewHeight = 52;
    private float mDensity;
    private float mWidth;
    private float mHeight;
    private float mDotSizeCollapsed;
    private float mDotRadiusCollapsed;
    private float mDotRadiusExpanded;
    private float mDotSidePadding;
    private float mDotLeftCenterX;
    private float mDotMidCenterX;
    private float mDotRightCenterX;
    private float mDotCenterY;
    private boolean mDotShadowEnable = true;
    private int mDuration = DURATION_DEFAULT;
    /**
     * Length of one phase, a third of mDuration. Only setupAnimator() recomputes it, and
     * computeDotValue uses it as the length of each ramp.
     */
    private int mWavelength = DURATION_DEFAULT / 3;
    private float mDot1Radius;
    private float mDot2Radius;
    private float mDot3Radius;
    private int mDot1Alpha = DOT_INACTIVE_ALPHA;
    private int mDot2Alpha = DOT_INACTIVE_ALPHA;
    private int mDot3Alpha = DOT_INACTIVE_ALPHA;
    /**
     * Current position in the cycle, from 0 to mDuration. The update listener writes it and
     * computeDotValue reads it.
     */
    private int mTime = 0;
    /**
     * Time at which each dot peaks: at the end of the first, second and third phase.
     */
    private int mDot1TimeOffset = DURATION_DEFAULT / 3;
    private int mDot2TimeOffset = DURATION_DEFAULT / 3 * 2;
    private int mDot3TimeOffset = DURATION_DEFAULT;
    /**
     * Built from the defaults in field order. They have no listeners until setupAnimator()
     * replaces them.
     */
    private ValueAnimator mPhase1Animator = ValueAnimator.ofInt(0, mWavelength);
    private ValueAnimator mPhase2Animator = ValueAnimator.ofInt(mWavelength, mWavelength * 2);
    private ValueAnimator mPhase3Animator = ValueAnimator.ofInt(mWavelength * 2, mDuration);
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Runs on each frame of whichever phase is playing. The collapsed radius is passed as the peak
     * value and the expanded radius as the rest value, so a dot grows from 0.6 of its slot radius
     * to the full one: at density 2, from about 15.6 px to 26 px.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        public void onAnimationUpdate(ValueAnimator valueAnimator) {

            mTime = (int) valueAnimator.getAnimatedValue();

            mDot1Radius = computeDotValue(mDot1TimeOffset, mDotRadiusCollapsed, mDotRadiusExpanded);
            mDot2Radius = computeDotValue(mDot2TimeOffset, mDotRadiusCollapsed, mDotRadiusExpanded);
            mDot3Radius = computeDotValue(mDot3TimeOffset, mDotRadiusCollapsed, mDotRadiusExpanded);

            // Alpha peaks at 255 and rests at 54. At time 333, dot 1 is half way: 54 + 201 × 0.5 =
            // 154.5, which rounds to 155.
            mDot1Alpha = Math.round(computeDotValue(mDot1TimeOffset, DOT_ALPHA_MAX, DOT_INACTIVE_ALPHA));
            mDot2Alpha = Math.round(computeDotValue(mDot2TimeOffset, DOT_ALPHA_MAX, DOT_INACTIVE_ALPHA));
            mDot3Alpha = Math.round(computeDotValue(mDot3TimeOffset, DOT_ALPHA_MAX, DOT_INACTIVE_ALPHA));

            invalidate();
        }
    };

    /**
     * Geometry is first built from the default minimum size, so onDraw has positions before
     * onSizeChanged runs. At density 2 this gives width 226, height 104, slot 51.98, radii 25.99
     * and 15.59, centers x 51.98, 113 and 174.02, and y 52.
     */
    public ThreeDotLoadingView(Context context) {
        super(context);

        mDensity = getResources().getDisplayMetrics().density;

        mWidth = mMinViewWidth * mDensity;
        mHeight = mMinViewHeight * mDensity;
        mDotSizeCollapsed = mWidth * DOT_SPACING_FACTOR - mWidth * DOT_SIZE_FACTOR;
        mDotRadiusCollapsed = mDotSizeCollapsed / 2;
        mDotRadiusExpanded = mDotRadiusCollapsed * DOT_MAX_EXPAND_FACTOR;
        mDotSidePadding = (mWidth * DOT_SIZE_FACTOR) / 2;

        mDotLeftCenterX = mDotSizeCollapsed / 2 + mDotSidePadding;
        mDotMidCenterX = mWidth / 2;
        mDotRightCenterX = mWidth - (mDotSizeCollapsed / 2) - mDotSidePadding;
        mDotCenterY = mHeight / 2;

        mDot1Radius = mDotRadiusExpanded;
        mDot2Radius = mDotRadiusExpanded;
        mDot3Radius = mDotRadiusExpanded;

        // This runs after the geometry above, so minimum sizes from attributes take effect only at
        // the next refresh(). The duration and dot offsets are set here.
        readAttributes(context, null, 0);
    }

    /**
     * Same setup as the one-argument constructor, but attributes are read from attrs.
     */
    public ThreeDotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDensity = getResources().getDisplayMetrics().density;

        mWidth = mMinViewWidth * mDensity;
        mHeight = mMinViewHeight * mDensity;
        mDotSizeCollapsed = mWidth * DOT_SPACING_FACTOR - mWidth * DOT_SIZE_FACTOR;
        mDotRadiusCollapsed = mDotSizeCollapsed / 2;
        mDotRadiusExpanded = mDotRadiusCollapsed * DOT_MAX_EXPAND_FACTOR;
        mDotSidePadding = (mWidth * DOT_SIZE_FACTOR) / 2;

        mDotLeftCenterX = mDotSizeCollapsed / 2 + mDotSidePadding;
        mDotMidCenterX = mWidth / 2;
        mDotRightCenterX = mWidth - (mDotSizeCollapsed / 2) - mDotSidePadding;
        mDotCenterY = mHeight / 2;

        mDot1Radius = mDotRadiusExpanded;
        mDot2Radius = mDotRadiusExpanded;
        mDot3Radius = mDotRadiusExpanded;

        readAttributes(context, attrs, 0);
    }

    /**
     * Same setup again, with defStyleAttr also passed to attribute lookup.
     */
    public ThreeDotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDensity = getResources().getDisplayMetrics().density;

        mWidth = mMinViewWidth * mDensity;
        mHeight = mMinViewHeight * mDensity;
        mDotSizeCollapsed = mWidth * DOT_SPACING_FACTOR - mWidth * DOT_SIZE_FACTOR;
        mDotRadiusCollapsed = mDotSizeCollapsed / 2;
        mDotRadiusExpanded = mDotRadiusCollapsed * DOT_MAX_EXPAND_FACTOR;
        mDotSidePadding = (mWidth * DOT_SIZE_FACTOR) / 2;
        mDotLeftCenterX = mDotSizeCollapsed / 2 + mDotSidePadding;
        mDotMidCenterX = mWidth / 2;
        mDotRightCenterX = mWidth - (mDotSizeCollapsed / 2) - mDotSidePadding;
        mDotCenterY = mHeight / 2;

        mDot1Radius = mDotRadiusExpanded;
        mDot2Radius = mDotRadiusExpanded;
        mDot3Radius = mDotRadiusExpanded;

        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Takes the new size; refresh() then raises it to the minimums and rebuilds the geometry, the
     * paints and any running loop.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        refresh();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            refresh();
        }
    }

    private void refresh() {
        calculateDotDimensions();
        setupPaints();
        setupAnimator();
    }

    /**
     * Example at width 300: padding 34.5, slot 69, centers 69, 150 and 231, radii 34.5 and 20.7.
     */
    private void calculateDotDimensions() {
        // Must run first, because the positions below read the clamped width and height.
        checkDimens();

        mDotSidePadding = (mWidth * DOT_SIZE_FACTOR) / 2;
        float mDotSpace = mWidth * DOT_SPACING_FACTOR - mWidth * DOT_SIZE_FACTOR;

        mDotLeftCenterX = mDotSpace / 2 + mDotSidePadding;
        mDotMidCenterX = mWidth / 2;
        mDotRightCenterX = mWidth - (mDotSpace / 2) - mDotSidePadding;
        mDotCenterY = mHeight / 2;

        mDotSizeCollapsed = mWidth * DOT_SPACING_FACTOR - mWidth * DOT_SIZE_FACTOR;
        mDotRadiusCollapsed = mDotSizeCollapsed / 2;
        mDotRadiusExpanded = mDotRadiusCollapsed * DOT_MAX_EXPAND_FACTOR;
    }

    /**
     * A height below the minimum, or below 0.46 × width, is set to the minimum height. At density
     * 2 with width 300, a height of 120 is below 138, so it becomes 104.
     */
    private void checkDimens() {
        if (mWidth < mDensity * mMinViewWidth) {
            mWidth = mDensity * mMinViewWidth;
        }

        if (mHeight < mDensity * mMinViewHeight || mHeight < (mWidth * DOT_SPACING_FACTOR)) {
            mHeight = mDensity * mMinViewHeight;
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are optional; without attrs, only the duration checks below run.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ThreeDotLoadingView, defStyle, 0);
            mDuration = arr.getInt(R.styleable.ThreeDotLoadingView_duration, DURATION_DEFAULT);
            mDotShadowEnable = arr.getBoolean(R.styleable.ThreeDotLoadingView_shadow, true);
            mMinViewWidth = arr.getFloat(R.styleable.ThreeDotLoadingView_minViewWidth, mMinViewWidth);
            mMinViewHeight = arr.getFloat(R.styleable.ThreeDotLoadingView_minViewHeight, mMinViewHeight);

            // Raises mWidth and mHeight to the new minimums right away.
            checkDimens();
            arr.recycle();
        }

        // Durations of 50 ms or less fall back to the default.
        if (mDuration <= 50) {
            mDuration = DURATION_DEFAULT;
        }

        // Trimmed to a multiple of 3 so that three equal integer phases add up to the whole cycle.
        // For example, 1000 becomes 999, with offsets 333, 666 and 999.
        mDuration = mDuration - (mDuration % 3);
        mDot1TimeOffset = mDuration / 3;
        mDot2TimeOffset = (mDuration / 3) * 2;
        mDot3TimeOffset = mDuration;
    }

    private void setupPaints() {
        setupDotShadowPaint(mDotShadowPaint1);
        setupDotShadowPaint(mDotShadowPaint2);
        setupDotShadowPaint(mDotShadowPaint3);

        setupDotPaint(mDotPaint1);
        setupDotPaint(mDotPaint2);
        setupDotPaint(mDotPaint3);

        // The software layer makes drawing go through the software canvas, where the shadow
        // paints' BlurMaskFilter is applied. This last call passes null, so it replaces the layer
        // paint set by the helpers above.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void setupDotPaint(Paint p) {
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);

        setLayerType(LAYER_TYPE_SOFTWARE, p);
    }

    private void setupDotShadowPaint(Paint p) {
        // When shadows are off, the paint is left as built and onDraw skips it.
        if (!mDotShadowEnable) {
            return;
        }

        p.setColor(getResources().getColor(R.color.three_dot_loading_view_shadow));
        p.setStyle(Paint.Style.FILL);
        // OUTER blurs only outside the circle's edge, drawing a 16 dp glow around each dot.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(16 * mDensity, BlurMaskFilter.Blur.OUTER);
        p.setMaskFilter(blurMaskFilter);

        setLayerType(LAYER_TYPE_SOFTWARE, p);
    }

    public void fadeIn(boolean animate) {
        // Animated: alpha goes from 0 to 1 over 250 ms, and the loop starts only when the fade
        // ends.
        if (animate) {
            this.setAlpha(0F);

            this.animate().alpha(1F).setDuration(ANIMATION_DURATION).withEndAction(
                    new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    }).start();
        } else {
            // A fade-out still running is cancelled (its end action, which stops the dots, with
            // it) and the view shown at once, also after an animated fade-out left it at alpha 0.
            this.animate().cancel();
            this.setAlpha(1F);
            // The loop starts on a later pass of the UI thread's queue, not inside this call.
            this.post(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            });
        }
    }

    public void fadeOut(boolean animate) {
        // Animated: alpha goes from 1 to 0 and the loop stops at the end. Not animated: the loop
        // stops at once but alpha is untouched, so the dots stay drawn as they last were.
        if (animate) {
            this.setAlpha(1F);

            this.animate().alpha(0F).setDuration(ANIMATION_DURATION).withEndAction(
                    new Runnable() {
                        @Override
                        public void run() {
                            stopAnimators();
                        }
                    }).start();
        } else {
            stopAnimators();
        }
    }

    /**
     * Links current to next: when current ends, next starts, which builds the 1 → 2 → 3 → 1 chain.
     * All phases share mInterpolator, so each third speeds up and then slows down.
     */
    private void setupAnimator(ValueAnimator current, final ValueAnimator next) {
        current.removeAllListeners();
        current.setDuration(mWavelength);
        current.setInterpolator(mInterpolator);
        current.addUpdateListener(this.mAnimatorUpdateListener);
        current.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                next.start();
            }
        });
    }

    /**
     * The three phases are consecutive thirds of one cycle, linked 1 to 2 to 3 to 1, so once
     * started the loop repeats until stopped. mWavelength is only recomputed here, so a duration
     * read from attributes takes effect on the next refresh(). A loop that is running is stopped
     * and goes on with the new animators.
     */
    private void setupAnimator() {
        boolean running = mPhase1Animator.isStarted() || mPhase2Animator.isStarted() || mPhase3Animator.isStarted();
        stopAnimators();
        mWavelength = mDuration / 3;
        mPhase1Animator = ValueAnimator.ofInt(0, mWavelength);
        mPhase2Animator = ValueAnimator.ofInt(mWavelength, mWavelength * 2);
        mPhase3Animator = ValueAnimator.ofInt(mWavelength * 2, mDuration);
        setupAnimator(mPhase1Animator, mPhase2Animator);
        setupAnimator(mPhase2Animator, mPhase3Animator);
        setupAnimator(mPhase3Animator, mPhase1Animator);
        if (running) {
            // A running loop restarts from phase 1, so mTime jumps back to 0.
            mPhase1Animator.start();
        }
    }

    /**
     * The hand-off listeners are removed first, so a cancelled phase starts no next one. The next
     * start or refresh() builds new animators with their own listeners.
     */
    private void stopAnimators() {
        mPhase1Animator.removeAllListeners();
        mPhase1Animator.cancel();
        mPhase2Animator.removeAllListeners();
        mPhase2Animator.cancel();
        mPhase3Animator.removeAllListeners();
        mPhase3Animator.cancel();
    }

    private void startAnimation() {
        // The animators are rebuilt before starting, because stopAnimators() strips their hand-off
        // listeners.
        setupAnimator();
        mPhase1Animator.start();
    }

    /**
     * Returns collapsedValue outside the window from one wavelength before timeOffset to one after
     * it. Inside the window the value moves linearly towards expandedValue, which it reaches at
     * timeOffset. Easing comes only from the animator's interpolator applied to mTime.
     */
    private float computeDotValue(int timeOffset, float expandedValue, float collapsedValue) {
        int start = timeOffset - mWavelength;
        int end = timeOffset + mWavelength;

        // With the offsets set in readAttributes, only the last dot's window passes the end of the
        // cycle. For offset 1998, end 2664 wraps to 666, so that window runs from 1332 to 1998 and
        // then from 0 to 666.
        if (end > mDuration) {
            end = end % mDuration;
        }

        // Outside of this dot's active window the dot rests at the collapsed value
        if ((end > start && end > mTime && mTime < start)
                || (end > start && mTime > end)
                || (mTime < start && end < mTime)) {
            return collapsedValue;
        }

        float progressRatio;
        // Rising half of the window, for example dot 1 at time 333: (333 − 0) / 666 = 0.5.
        if (mTime >= start && mTime <= timeOffset) {
            progressRatio = (float) (mTime - start) / mWavelength;
        } else if (mTime < start) {
            progressRatio = (float) (end - mTime) / mWavelength;
        } else {
            // Falling half after the peak, for example dot 1 at time 1000: (1332 − 1000) / 666 ≈
            // 0.498.
            progressRatio = (float) (end - mTime) / mWavelength;
        }

        return collapsedValue + (expandedValue - collapsedValue) * progressRatio;
    }

    /**
     * Shadows are drawn first so that each dot covers its own blur. Every circle uses the radius
     * and alpha the update listener last set.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        mDotPaint1.setAlpha(mDot1Alpha);
        mDotPaint2.setAlpha(mDot2Alpha);
        mDotPaint3.setAlpha(mDot3Alpha);

        if (mDotShadowEnable) {
            canvas.drawCircle(mDotLeftCenterX, mDotCenterY, mDot1Radius, mDotShadowPaint1);
            canvas.drawCircle(mDotMidCenterX, mDotCenterY, mDot2Radius, mDotShadowPaint2);
            canvas.drawCircle(mDotRightCenterX, mDotCenterY, mDot3Radius, mDotShadowPaint3);
        }

        canvas.drawCircle(mDotLeftCenterX, mDotCenterY, mDot1Radius, mDotPaint1);
        canvas.drawCircle(mDotMidCenterX, mDotCenterY, mDot2Radius, mDotPaint2);
        canvas.drawCircle(mDotRightCenterX, mDotCenterY, mDot3Radius, mDotPaint3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int expectedDimen = width - getPaddingLeft() - getPaddingRight();
        int calculatedHeight = height - getPaddingTop() - getPaddingBottom();

        if (expectedDimen < mMinViewWidth * mDensity) {
            expectedDimen = (int) (mMinViewWidth * mDensity);
        }

        if (calculatedHeight < (DOT_SPACING_FACTOR * expectedDimen)) {
            calculatedHeight = (int) (DOT_SPACING_FACTOR * expectedDimen);
        } else if (calculatedHeight < (mMinViewHeight * mDensity)) {
            calculatedHeight = (int) (mMinViewHeight * mDensity);
        }

        setMeasuredDimension(expectedDimen + getPaddingLeft() + getPaddingRight(),
                calculatedHeight + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimators();
        super.onDetachedFromWindow();
    }

    /**
     * The flag picks the direction, not whether to animate. true shows the view with
     * fadeIn(false), false stops the loop with fadeOut(false), and neither call animates alpha.
     */
    public static void applyFade(ThreeDotLoadingView view, boolean animate){
        if(animate){
            view.fadeIn(false);
        } else {
            view.fadeOut(false);
        }
    }
}
