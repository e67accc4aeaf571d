/*
 * Draws a horizontal track with a rectangular glider and maps touches along it to an integer
 * progress in minValue..maxValue, which is -10..10 by default. Touch handling and setProgress both
 * update progress and notify the registered OnProgressChangeListener. onDraw then places the
 * glider from progress, using the size that onMeasure cached.
 */
package com.Valberex.Camera.Toon.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A customized horizontal seek bar.
 */
public class HorizontalSeekbar extends View {
    private int progress = 0;
    /**
     * These are the ends of the progress range, and onDraw and onTouchEvent divide by their
     * difference; the default -10..10 puts progress 0 in the middle of the track.
     */
    private int maxValue = 10;
    private int minValue = -10;
    /**
     * Inset in pixels at each end; the usable track length is the view width minus twice this.
     */
    private float leftRightOffset = 20.0f;
    private float lineThickness = 6.0f;
    private float gliderThickness = 16.0f;
    private float gliderWidth = 6.0f;
    private OnProgressChangeListener mListener;

    /**
     * One Paint is reused for every shape, and each shape is filled white and then outlined black
     * by switching colour and style.
     */
    private Paint paint = new Paint();
    private float xPozGlider = leftRightOffset;
    /**
     * Cached by onMeasure; both stay 0 until the first measure pass.
     */
    private int canvasWidth;
    private int canvasHeight;

    public HorizontalSeekbar(Context context) {
        super(context);
        initialize();
    }

    public HorizontalSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public HorizontalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The glider follows progress, also when it was set by setProgress or setMinMaxProgress.
        // Width 240 with progress 0 in -10..10 gives 20 + 10 / 20 * 200 = 120.
        xPozGlider = leftRightOffset + (float) (progress - minValue) / (maxValue - minValue)
                * (canvasWidth - 2.0f * leftRightOffset);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(leftRightOffset, canvasHeight / 2 - lineThickness / 2, canvasWidth - leftRightOffset,
                canvasHeight / 2 + lineThickness / 2, paint);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(leftRightOffset, canvasHeight / 2 - lineThickness / 2, canvasWidth - leftRightOffset,
                canvasHeight / 2 + lineThickness / 2, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(xPozGlider - gliderWidth / 2, canvasHeight / 2 - gliderThickness / 2, xPozGlider + gliderWidth / 2,
                canvasHeight / 2 + gliderThickness / 2, paint);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(xPozGlider - gliderWidth / 2, canvasHeight / 2 - gliderThickness / 2, xPozGlider + gliderWidth / 2,
                canvasHeight / 2 + gliderThickness / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        canvasHeight = getMeasuredHeight();
        canvasWidth = getMeasuredWidth();
    }

    public void setCustomEventListener(OnProgressChangeListener eventListener) {
        this.mListener = eventListener;
    }

    /**
     * Replaces the range but keeps the current progress value without clamping it; the setProgress
     * call notifies the listener with that unchanged value and requests a redraw.
     */
    public void setMinMaxProgress(int min, int max) {
        this.minValue = min;
        this.maxValue = max;

        setProgress(progress);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stores the value, notifies the listener even for programmatic changes, and schedules a
     * redraw through postInvalidate, which may be called from any thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        if (mListener != null) {
            mListener.onEvent(this, progress);
        }

        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            xPozGlider = event.getX();

            // Clamping the touch to the track keeps the computed progress within
            // minValue..maxValue.
            if (xPozGlider < leftRightOffset) {
                xPozGlider = leftRightOffset;
            }
            if (xPozGlider > canvasWidth - leftRightOffset) {
                xPozGlider = canvasWidth - leftRightOffset;
            }

            // Linear map of the clamped x back into the range, truncated toward zero by the int
            // cast: with width 240, x 75 gives -10 + 20 / 200 * 55 = -4.5, which is stored as -4.
            progress = (int) (minValue + (maxValue - minValue) / (canvasWidth - 2.0f * leftRightOffset)
                    * (xPozGlider - leftRightOffset));

            postInvalidate();

            if (mListener != null) {
                mListener.onEvent(this, progress);
            }
        }

        // Consuming every event keeps the move events of a gesture coming to this view.
        return true;
    }
}
