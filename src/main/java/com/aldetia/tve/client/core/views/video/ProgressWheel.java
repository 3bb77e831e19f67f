/*
 * Draws a 270 degree arc in a square centered in the view, with an optional line of text centered
 * inside it. onDraw drives the spinning: while the flag is set, each draw advances the start angle
 * and schedules the next draw. stopSpinning therefore ends the loop at the next frame, and the arc
 * stays where it stopped.
 */
package com.aldetia.tve.client.core.views.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A loading wheel: a turning arc, with an optional text in its middle.
 */
public class ProgressWheel extends View {
    /**
     * At 8 degrees every 16 ms, the arc goes around once in 45 frames, about 0.72 s.
     */
    private static final int STEP_DEGREES = 8;
    private static final int FRAME_MS = 16;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private String mText = "";
    private boolean mSpinning;
    private int mAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void startSpinning() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    public void setText(String text) {
        mText = text != null ? text : "";
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mArcPaint.getStrokeWidth();
        // The square is the smaller side minus the stroke width on each side, so the stroke stays
        // inside the view; for example, a 100 x 60 px view with a 4 px stroke gives a 52 px square
        // at (24, 4).
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mBounds.set(left, top, left + size, top + size);
        canvas.drawArc(mBounds, mAngle, 270, false, mArcPaint);
        if (!mText.isEmpty()) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down far enough to center the text vertically.
            canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        }
        if (mSpinning) {
            // The modulo keeps the angle from 0 to 359.
            mAngle = (mAngle + STEP_DEGREES) % 360;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
