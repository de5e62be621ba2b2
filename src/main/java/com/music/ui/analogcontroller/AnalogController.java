/*
 * Draws a stepped rotary knob and turns touch positions into a step index. onDraw spaces STEPS
 * dots evenly along the arc from START_ANGLE through SWEEP_ANGLE and lights those up to progress.
 * It then draws the knob disc, a pointer at the progress angle and the label underneath.
 * onTouchEvent maps the touch angle around the same centre onto that arc and rounds it to a step;
 * when the step differs, it stores it through setProgress and then notifies the listener. Drawing
 * and touch both reserve 1.5 text sizes at the bottom for the label, so the knob centre sits above
 * the view's middle.
 */
package com.music.ui.analogcontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rotary knob with 20 steps (progress 0..19) on a 270 degree scale. Dragging around the knob
 * turns it; each step change is reported to the listener. A disabled knob is drawn grey and
 * ignores touches.
 */
public class AnalogController extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public static final int STEPS = 20;
    /** Scale from 135 degrees (bottom left) clockwise to 405 degrees (bottom right). */
    public static final float START_ANGLE = 135.0F, SWEEP_ANGLE = 270.0F;

    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int activeColor = Color.rgb(0xFF, 0x40, 0x81), idleColor = Color.GRAY;
    public boolean disabled;
    public int progress;
    public String label = "";
    public OnProgressChangedListener listener;

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        knobPaint.setColor(Color.DKGRAY);
        markPaint.setStrokeWidth(3 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(13 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..STEPS-1, so setProgress(25) stores 19 and setProgress(-3) stores 0; this
        // path does not call the listener.
        this.progress = Math.max(0, Math.min(STEPS - 1, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float labelSpace = labelPaint.getTextSize() * 1.5F;
        float cx = getWidth() / 2.0F, cy = (getHeight() - labelSpace) / 2.0F;
        // Radius of the dot ring: half of the smaller of the width and the height above the label,
        // less one stroke width so the round dots are not clipped at the edge.
        float outer = Math.min(getWidth(), getHeight() - labelSpace) / 2.0F - markPaint.getStrokeWidth();
        float knob = outer * 0.7F;
        // One dot per step on the scale, lit up to the current step.
        for (int i = 0; i < STEPS; i++) {
            // Step i sits at START_ANGLE plus i/19 of the sweep, so step 19 lands on 405 degrees,
            // the same direction as 45. Angles grow clockwise because screen y points down.
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / (STEPS - 1));
            markPaint.setColor(!disabled && i <= progress ? activeColor : idleColor);
            canvas.drawPoint(cx + (float) (outer * Math.cos(a)), cy + (float) (outer * Math.sin(a)), markPaint);
        }
        canvas.drawCircle(cx, cy, knob, knobPaint);
        double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * progress / (STEPS - 1));
        markPaint.setColor(disabled ? idleColor : activeColor);
        // The pointer runs from 40% to 85% of the knob radius along the progress angle.
        canvas.drawLine(cx + (float) (knob * 0.4F * Math.cos(a)), cy + (float) (knob * 0.4F * Math.sin(a)),
                cx + (float) (knob * 0.85F * Math.cos(a)), cy + (float) (knob * 0.85F * Math.sin(a)), markPaint);
        // The baseline is raised by the descent so descenders stay inside the view.
        canvas.drawText(label, cx, getHeight() - labelPaint.descent(), labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed while the knob is disabled.
        if (disabled || !isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over a drag that started on the knob.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Up and cancel are consumed without a step change; any other action, such as a second
            // pointer, is not handled.
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        // Must use the same centre as onDraw, including the label space, so touches line up with
        // the drawn scale.
        float cy = (getHeight() - labelPaint.getTextSize() * 1.5F) / 2.0F;
        // atan2 gives -180..180 degrees from the centre; subtracting 135 and wrapping into 0..360
        // measures clockwise from the start of the scale. Example: a touch straight above the
        // centre gives -90, minus 135 is -225, plus 360 is 135, which is halfway along the 270
        // degree sweep.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - getWidth() / 2.0F)) - START_ANGLE;
        while (angle < 0) angle += 360;
        // The gap at the bottom snaps to the nearer end of the scale.
        if (angle > SWEEP_ANGLE) angle = angle > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
        // Example: angle 135 gives 135/270*19 = 9.5, which rounds to step 10. In the gap, angles
        // above 315 (the middle of the 90 degree gap) snap to 0 and the rest snap to 270.
        int step = Math.round(angle / SWEEP_ANGLE * (STEPS - 1));
        // Only a change of step calls setProgress and the listener, so a drag that stays within
        // one step reports nothing.
        if (step != progress) {
            setProgress(step);
            if (listener != null) listener.onProgressChanged(step);
        }
        return true;
    }
}
