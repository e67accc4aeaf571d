/*
 * Vertical counterpart of the horizontal seek bar, in which the top of the track stands for
 * maxValue and the bottom for minValue. Touch handling and setProgress update progress and notify
 * the listener. onDraw places the glider from progress, using the height cached by onMeasure and
 * an inset of topBottomOffset at both ends.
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
 * A customized vertical seek bar.
 */
public class VerticalSeekbar extends View {

    private int progress = 0;
    private int maxValue = 10;
    private int minValue = -10;
    /**
     * Inset in pixels at the top and bottom; the usable track length is the height minus twice
     * this.
     */
    private float topBottomOffset = 20.0f;
    private float lineThickness = 6.0f;
    private float gliderThickness = 16.0f;
    private float gliderHeight = 6.0f;
    private OnProgressChangeListener mListener;

    private Paint paint = new Paint();
    private float yPozGlider = topBottomOffset;
    private int canvasWidth;
    private int canvasHeight;

    public VerticalSeekbar(Context context) {
        super(context);
        initialize();
    }

    public VerticalSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The mapping is inverted so that higher progress sits higher: with height 240 and range
        // -10..10, progress 10 is at y 20, 0 at y 120 and -10 at y 220.
        yPozGlider = topBottomOffset + (float) (maxValue - progress) / (maxValue - minValue)
                * (canvasHeight - 2.0f * topBottomOffset);

        // Each rectangle is drawn as a white fill, then outlined in black with the same shared
        // Paint.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(canvasWidth / 2 - lineThickness / 2, topBottomOffset, canvasWidth / 2 + lineThickness / 2,
                canvasHeight - topBottomOffset, paint);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(canvasWidth / 2 - lineThickness / 2, topBottomOffset, canvasWidth / 2 + lineThickness / 2,
                canvasHeight - topBottomOffset, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(canvasWidth / 2 - gliderThickness / 2, yPozGlider - gliderHeight / 2,
                canvasWidth / 2 + gliderThickness / 2, yPozGlider + gliderHeight / 2, paint);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(canvasWidth / 2 - gliderThickness / 2, yPozGlider - gliderHeight / 2,
                canvasWidth / 2 + gliderThickness / 2, yPozGlider + gliderHeight / 2, paint);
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
     * The new range applies without clamping the stored progress; setProgress then notifies the
     * listener with the unchanged value.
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
     * The listener is notified for programmatic changes too, and postInvalidate lets this method
     * be called off the UI thread.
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
            yPozGlider = event.getY();

            // Clamping to the track keeps the computed progress within minValue..maxValue.
            if (yPozGlider < topBottomOffset) {
                yPozGlider = topBottomOffset;
            }
            if (yPozGlider > canvasHeight - topBottomOffset) {
                yPozGlider = canvasHeight - topBottomOffset;
            }

            // Progress falls from maxValue at the top as y grows: with height 240, y 75 gives 10 -
            // 20 / 200 * 55 = 4.5, which the cast truncates to 4.
            progress = (int) (maxValue + (-maxValue + minValue) / (canvasHeight - 2.0f * topBottomOffset)
                    * (yPozGlider - topBottomOffset));

            postInvalidate();

            // Called on every press and move event, even when progress did not change.
            if (mListener != null) {
                mListener.onEvent(this, progress);
            }
        }

        // Returning true for every event keeps the move events of a drag coming to this view.
        return true;
    }
}
