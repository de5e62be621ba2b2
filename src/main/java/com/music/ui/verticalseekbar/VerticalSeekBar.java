/*
 * Stands the stock horizontal SeekBar on its side by giving it swapped dimensions throughout.
 * onMeasure and onSizeChanged swap width and height, onDraw rotates the canvas, and onTouchEvent
 * computes progress from the touch's y itself instead of using the base class's touch handling.
 * Because of that custom touch handling, the listener is also kept in changeListener so the start
 * and stop tracking callbacks can be called directly.
 */
package com.music.ui.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: measured with width and height swapped, drawn rotated by -90
 * degrees, and touched along its height (bottom is 0, top is max).
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Copy of the listener that onTouchEvent uses for the tracking callbacks; the superclass is
     * given it too.
     */
    public OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar with the specs swapped, then swaps the result back, so the
        // bar's length runs along the view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out the track and thumb for a horizontal bar whose length is the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position is worked out from the swapped size.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the drawing would lie above the view; shifting by -height
        // brings it back, with the start of the bar at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (changeListener != null) changeListener.onStartTrackingTouch(this);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // The padding that was left and right in the horizontal layout now trims the
                // bottom and top ends; usable is the track length.
                int usable = getHeight() - getPaddingLeft() - getPaddingRight();
                // Example: height 300, paddings 20 and a touch at y 140 give usable 260 and
                // fromBottom 140, so with max 100 the progress is round(53.8) = 54.
                float fromBottom = getHeight() - getPaddingLeft() - event.getY();
                // The fraction is clamped to 0..1, and max(1, usable) avoids dividing by zero on a
                // bar no taller than its padding.
                setProgress(Math.round(getMax() * Math.max(0, Math.min(1, fromBottom / Math.max(1, usable)))));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (changeListener != null) changeListener.onStopTrackingTouch(this);
                return true;
        }
        // Other actions are left unconsumed.
        return false;
    }
}
