/*
 * Draws and drives an arc-shaped seek bar whose progress is kept in 0..max. setProgress and
 * touches both go through updateProgress, which clamps the value, ignores unchanged values,
 * redraws and tells the listener whether the user caused the change. onSizeChanged fits square arc
 * bounds inside the view, onDraw turns progress into a sweep along the 270 degree arc, and
 * onTouchEvent turns a touch angle back into progress.
 */
package com.music.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar drawn as a 270 degree arc with its gap at the bottom, for the song position. Touching
 * or dragging along the arc moves the thumb and reports the new progress.
 */
public class ArcSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        default void onStartTrackingTouch(ArcSeekBar seekBar) {
        }

        default void onStopTrackingTouch(ArcSeekBar seekBar) {
        }
    }

    /**
     * In canvas degrees 135 is the lower left, so the arc runs clockwise over the top to 45, the
     * lower right, and leaves a 90 degree gap at the bottom.
     */
    public static final float START_ANGLE = 135.0F, SWEEP_ANGLE = 270.0F;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public final float thumbRadius;
    public int max = 100, progress;
    public OnProgressChangeListener listener;

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 7 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // max is at least 1, which keeps the division in onDraw away from zero; the current
        // progress is then clamped again to the new range.
        this.max = Math.max(1, max);
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius leaves room for the thumb outside the stroke, and the left padding is used as
        // the inset on every side; for example w=200, h=300, density 2 and no padding give
        // thumbRadius 14 and radius 86, so the bounds are 14..186 across and 64..236 down.
        float radius = Math.min(w, h) / 2.0F - thumbRadius - getPaddingLeft();
        arcBounds.set(w / 2.0F - radius, h / 2.0F - radius, w / 2.0F + radius, h / 2.0F + radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For example, with max 100 and progress 50 the sweep is 135, so the thumb sits at 135 +
        // 135 = 270 degrees, the top of the circle.
        float sweep = SWEEP_ANGLE * progress / max;
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(arcBounds, START_ANGLE, sweep, false, progressPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(arcBounds.centerX() + (float) (arcBounds.width() / 2 * Math.cos(angle)),
                arcBounds.centerY() + (float) (arcBounds.height() / 2 * Math.sin(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Angle from the arc's start, clockwise, in 0..360.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - arcBounds.centerY(),
                event.getX() - arcBounds.centerX())) - START_ANGLE;
        while (angle < 0) angle += 360;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches in the gap under the arc are left to the views behind.
                if (angle > SWEEP_ANGLE) return false;
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Example: a touch straight above the centre gives atan2 = -90 degrees; minus 135
                // is -225, plus 360 is 135, and 135 / 270 * 100 rounds to progress 50. A move into
                // the gap leaves progress unchanged but is still consumed.
                if (angle <= SWEEP_ANGLE) updateProgress(Math.round(angle / SWEEP_ANGLE * max), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return false;
    }
}
