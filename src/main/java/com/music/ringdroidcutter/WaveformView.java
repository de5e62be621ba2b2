/*
 * Renders the decoded sound as a zoomable waveform with a coloured selection, its borders, a
 * playback line and a seconds scale. setSoundFile normalises the gains into heights. Selection,
 * offset and playback are all pixels at the current zoom, and the conversion methods turn pixels
 * into seconds, milliseconds or frames through pixelsPerSecond. setZoomLevel rescales the stored
 * pixel positions together, while onDraw only reads state. Touches and flings are passed on as raw
 * x values and velocities.
 */
package com.music.ringdroidcutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.core.editor.audio.AudioFileWriter;

import java.util.Locale;

/**
 * Draws the loaded sound's gains as a waveform, one column per pixel, with the selection
 * highlighted, the playback position and a time scale. Positions are pixels at the current zoom
 * level; offset is the first pixel shown. Touches and flings go to the listener.
 */
public class WaveformView extends View {

    /** Every callback is optional. */
    public interface WaveformListener {
        default void waveformTouchStart(float x) {
        }

        default void waveformTouchMove(float x) {
        }

        default void waveformTouchEnd() {
        }

        default void waveformFling(float velocityX) {
        }

        default void waveformDraw() {
        }
    }

    /** Pixels per gain (AudioFileWriter.SAMPLES_PER_GAIN frames) at each zoom level; 0 is the closest. */
    public static final double[] ZOOM_FACTORS = {4, 2, 1, 0.5, 0.25, 0.125};

    public AudioFileWriter soundFile;
    public boolean initialized;
    public int selectionStart, selectionEnd, offset;
    /**
     * onDraw draws the playback line only on the column whose x equals this value.
     */
    public int playbackPos = -1;
    /**
     * Index into ZOOM_FACTORS; level 2 is one pixel per gain.
     */
    public int zoomLevel = 2;
    /**
     * Null until setSoundFile, and onDraw draws nothing until then.
     */
    public double[] heights;
    public float density = 1;
    public WaveformListener listener;
    public final Paint selectedPaint = new Paint(), unselectedPaint = new Paint(), playbackPaint = new Paint();
    public final Paint borderPaint = new Paint(), gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        unselectedPaint.setColor(Color.rgb(0x88, 0x88, 0x88));
        playbackPaint.setColor(Color.WHITE);
        borderPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        gridPaint.setColor(Color.rgb(0xBB, 0xBB, 0xBB));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) listener.waveformFling(velocityX);
                return true;
            }
        });
        applyDensity(getResources().getDisplayMetrics().density);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /** Takes the decoded sound; gains are scaled to 0..1 of the loudest one. */
    public void setSoundFile(AudioFileWriter soundFile) {
        this.soundFile = soundFile;
        // Starting at 1 keeps the divisor non-zero for an all-silent or empty sound. Gains 0, 50
        // and 100 give heights 0, 0.5 and 1.
        int max = 1;
        for (int gain : soundFile.frameGains) max = Math.max(max, gain);
        heights = new double[soundFile.frameGains.length];
        for (int i = 0; i < heights.length; i++) heights[i] = (double) soundFile.frameGains[i] / max;
        initialized = true;
        invalidate();
    }

    public void applyDensity(float density) {
        this.density = density;
        borderPaint.setStrokeWidth(2 * density);
        gridPaint.setTextSize(11 * density);
    }

    public double zoom() {
        return ZOOM_FACTORS[zoomLevel];
    }

    public int maxPos() {
        // Total waveform width in pixels: 1000 gains are 1000 px at level 2 and 4000 px at level
        // 0.
        return heights == null ? 0 : (int) (heights.length * zoom());
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /** Changes the zoom, rescaling the selection and keeping the centre of the view in place. */
    public void setZoomLevel(int level) {
        // Out-of-range levels are clamped. zoomIn at level 0 then gives ratio 1 and leaves every
        // position unchanged.
        level = Math.max(0, Math.min(ZOOM_FACTORS.length - 1, level));
        // The ratio must be taken before zoomLevel changes, since zoom() still reads the old level
        // here.
        double ratio = ZOOM_FACTORS[level] / zoom();
        zoomLevel = level;
        selectionStart = (int) (selectionStart * ratio);
        selectionEnd = (int) (selectionEnd * ratio);
        int center = getMeasuredWidth() / 2;
        // Going from level 2 to level 1 gives ratio 2. With offset 300 and width 800, the centre
        // pixel 700 becomes 1400, so the offset becomes 1000 and the same sound stays mid-view.
        // The offset never goes below 0.
        offset = Math.max(0, (int) ((offset + center) * ratio) - center);
        invalidate();
    }

    public void zoomIn() {
        setZoomLevel(zoomLevel - 1);
    }

    public void zoomOut() {
        setZoomLevel(zoomLevel + 1);
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /** The playback position in pixels, -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public int getPlaybackInMillis() {
        return playbackPos < 0 ? -1 : pixelsToMillisecs(playbackPos);
    }

    public double pixelsPerSecond() {
        // Gains per second times pixels per gain. With no sound loaded it returns 1, so the
        // conversions never divide by zero.
        return soundFile == null ? 1 : soundFile.sampleRate * zoom() / AudioFileWriter.SAMPLES_PER_GAIN;
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values.
        return (int) (seconds * pixelsPerSecond() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerSecond();
    }

    public int millisecsToPixels(int ms) {
        return (int) (ms * pixelsPerSecond() / 1000.0 + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * 1000.0 / pixelsPerSecond() + 0.5);
    }

    /** Seconds to frames (one sample per channel), the unit AudioFileWriter writes in. */
    public int secondsToFrames(double seconds) {
        // Frames follow sampleRate alone, whatever the zoom: 2.5 s at 44100 Hz is 110250 frames.
        return soundFile == null ? 0 : (int) (seconds * soundFile.sampleRate + 0.5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (heights == null) return;
        int width = getMeasuredWidth(), height = getMeasuredHeight(), center = height / 2;
        // Negative when offset lies past the end, which draws no columns. Otherwise drawing stops
        // at the waveform's end or the view's width.
        int columns = Math.min(maxPos() - offset, width);
        for (int i = 0; i < columns; i++) {
            int x = offset + i;
            // The gain index is the pixel divided by pixels per gain, clamped to the last gain. At
            // zoom 4 each gain fills four columns; at 0.25 only every fourth gain is drawn.
            // Scaling by center - 1 keeps peaks inside the view, and the +1 below gives a silent
            // gain a one-pixel line.
            double h = heights[Math.min(heights.length - 1, (int) (x / zoom()))] * (center - 1);
            // The selection is half-open, so selectionEnd's own column is drawn unselected, though
            // its border line is drawn later.
            Paint paint = x >= selectionStart && x < selectionEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(i, (float) (center - h), i, (float) (center + h + 1), paint);
            if (x == playbackPos) canvas.drawLine(i, 0, i, height, playbackPaint);
        }
        // Borders are drawn after the columns so they lie on top, shifted by offset into view
        // coordinates.
        canvas.drawLine(selectionStart - offset, 0, selectionStart - offset, height, borderPaint);
        canvas.drawLine(selectionEnd - offset, 0, selectionEnd - offset, height, borderPaint);
        // A time mark every 1, 2, 4... seconds, at least 60 dp apart.
        int step = 1;
        while (step * pixelsPerSecond() < 60 * density) step *= 2;
        // At 43 px/s and density 2, the step doubles 1, 2, 4 until 4 × 43 = 172 reaches 120. The
        // loop then starts at the last multiple of the step at or before the offset's second, and
        // ends past the right edge.
        for (int s = (int) pixelsToSeconds(offset) / step * step; secondsToPixels(s) < offset + width; s += step) {
            float x = secondsToPixels(s) - offset;
            canvas.drawLine(x, 0, x, 6 * density, gridPaint);
            // The label shows minutes and two-digit seconds, to the right of the tick and just
            // below it.
            canvas.drawText(String.format(Locale.US, "%d:%02d", s / 60, s % 60), x + 2 * density, gridPaint.getTextSize() + 6 * density, gridPaint);
        }
        if (listener != null) listener.waveformDraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector so it sees whole gestures and can report flings; the
        // touch callbacks are sent alongside.
        gestureDetector.onTouchEvent(event);
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.waveformTouchStart(event.getX());
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.waveformTouchMove(event.getX());
                    break;
                case MotionEvent.ACTION_UP:
                    listener.waveformTouchEnd();
                    break;
            }
        }
        // Always true, so the rest of the gesture keeps coming to this view.
        return true;
    }
}
