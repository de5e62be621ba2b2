/*
 * Draws a grey ring holding either a play triangle or, in MODE_PLAYING, a pause sign together with
 * a coloured arc for progress. setProgress switches to playing and clamps its values; reset
 * returns to idle. Each call invalidates the view. onDraw rebuilds the icon path on every pass
 * from the current size, so it needs no layout callbacks.
 */
package com.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The song preview button of a playlist row: a play triangle when idle (mode 0); a pause sign
 * inside a ring that fills with the preview's progress while playing (mode 1).
 */
public class CircularPlayPauseProgressBar extends View {
    public static final int MODE_IDLE = 0, MODE_PLAYING = 1;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Path icon = new Path();
    /**
     * setProgress keeps max at least 1, so onDraw never divides by zero.
     */
    public int mode = MODE_IDLE, max = 1, progress;

    public CircularPlayPauseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        // progressPaint copies the ring's stroke style and width, then gets its own colour.
        progressPaint.set(ringPaint);
        progressPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        iconPaint.setColor(Color.GRAY);
    }

    public int getMode() {
        return mode;
    }

    /** Back to the idle play button. */
    public void reset() {
        mode = MODE_IDLE;
        progress = 0;
        invalidate();
    }

    /** Shows playing with progress out of max (both in ms). */
    public void setProgress(int max, int progress) {
        mode = MODE_PLAYING;
        // Example: setProgress(0, 500) stores max 1 and progress 1, a full ring;
        // setProgress(30000, 7500) fills a quarter.
        this.max = Math.max(1, max);
        this.progress = Math.max(0, Math.min(this.max, progress));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The radius is inset by the full stroke width, stored in half, so the centred stroke
        // stays inside the smaller side.
        float size = Math.min(getWidth(), getHeight()), half = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2.0F, cy = getHeight() / 2.0F, r = size / 2.0F - half;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(bounds, ringPaint);
        // u scales both icons to a third of the radius.
        float u = r / 3.0F;
        icon.reset();
        if (mode == MODE_PLAYING) {
            // The arc starts at twelve o'clock (-90 degrees) and sweeps clockwise by progress/max
            // of a full turn.
            canvas.drawArc(bounds, -90, 360.0F * progress / max, false, progressPaint);
            // Two bars, each 2u/3 wide and 2u tall, with a 2u/3 gap centred on cx.
            icon.addRect(cx - u, cy - u, cx - u / 3, cy + u, Path.Direction.CW);
            icon.addRect(cx + u / 3, cy - u, cx + u, cy + u, Path.Direction.CW);
        } else {
            // The triangle points right; its base at cx-0.7u and tip at cx+u keep it roughly
            // centred.
            icon.moveTo(cx - u * 0.7F, cy - u);
            icon.lineTo(cx + u, cy);
            icon.lineTo(cx - u * 0.7F, cy + u);
            icon.close();
        }
        canvas.drawPath(icon, iconPaint);
    }
}
