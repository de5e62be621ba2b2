/*
 * Draws one stroked, round-capped arc in a square centred in the view. Callers either set the arc
 * through setRange or call start, which fixes a 300 degree sweep and runs an endless one-second
 * linear animator from 0 to 1 that reports to ProgressUpdateListener. Pause, stop, cancel and
 * reset all act on that animator, and reset also empties the arc at 285 degrees.
 */
package ui.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An arc spinner. While pulled it shows an arc of a given start and sweep (setRange); once
 * started it turns indefinitely, driven by a ValueAnimator and ProgressUpdateListener.
 */
public class ProgressSpinner extends View implements SpinnerDrawer {
    public static final float START_DEGREES = 285.0F;
    public static final float REFRESH_SWEEP = 300.0F;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public float startDegrees = START_DEGREES;
    public float sweepDegrees;

    public ProgressSpinner(Context context) {
        this(context, null);
    }

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp in pixels, so 6 px at density 2, and onDraw insets the arc by twice
        // that.
        paint.setStrokeWidth(3.0F * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
    }

    /** Called by ProgressUpdateListener on each animation frame. */
    public static void setAngle(ProgressSpinner spinner, float degrees) {
        spinner.startDegrees = degrees;
        spinner.invalidate();
    }

    @Override
    public void setRange(float initial, float additional) {
        startDegrees = initial;
        sweepDegrees = additional;
        invalidate();
    }

    @Override
    public void start() {
        // The sweep is set before the animator check, so a repeated start or a resume also draws
        // the 300 degree arc.
        sweepDegrees = REFRESH_SWEEP;
        // A running animator is not restarted; only a paused one is resumed.
        if (!animator.isStarted()) {
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public void reset() {
        // Cancelling before clearing stops the animator from changing the angle once the range is
        // reset.
        animator.cancel();
        setRange(START_DEGREES, 0.0F);
    }

    @Override
    public void pause() {
        animator.pause();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void onDetachedFromWindow() {
        // The animator repeats without end, so it is cancelled when the view leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() * 2.0F;
        float size = Math.min(getWidth(), getHeight());
        // For a 100 by 60 view with a 6 px stroke, size is 60 and the inset is 12, which gives
        // left 32, top 12, right 68 and bottom 48.
        bounds.set((getWidth() - size) / 2.0F + inset, (getHeight() - size) / 2.0F + inset,
                (getWidth() + size) / 2.0F - inset, (getHeight() + size) / 2.0F - inset);
        canvas.drawArc(bounds, startDegrees, sweepDegrees, false, paint);
    }
}
