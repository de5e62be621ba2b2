/*
 * A focusable image that acts as one draggable selection marker. Touch, focus, draw and D-pad
 * events become MarkerListener calls that carry this marker, so one listener can serve both
 * markers and tell them apart. With no listener set, touches and keys fall through to the
 * ImageView handling.
 */
package com.music.ringdroidcutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A start or end marker of the cutter's selection. Drags, focus, D-pad keys and redraws are
 * reported to the listener; a held key reports a growing velocity.
 */
public class MarkerView extends ImageView {

    /** Every callback is optional. */
    public interface MarkerListener {
        default void markerTouchStart(MarkerView marker, float x) {
        }

        default void markerTouchMove(MarkerView marker, float x) {
        }

        default void markerTouchEnd(MarkerView marker) {
        }

        default void markerFocus(MarkerView marker) {
        }

        default void markerLeft(MarkerView marker, int velocity) {
        }

        default void markerRight(MarkerView marker, int velocity) {
        }

        default void markerEnter(MarkerView marker) {
        }

        default void markerKeyUp() {
        }

        default void markerDraw() {
        }
    }

    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus on touch means later D-pad keys move the marker that was last
                // dragged.
                requestFocus();
                // Raw X is screen-relative, so it stays consistent while the marker view itself
                // moves during the drag.
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps MOVE and UP coming to this view.
        return true;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported, and the listener hears of it before the default focus
        // handling runs.
        if (gainFocus && listener != null) listener.markerFocus(this);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) listener.markerDraw();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 6 gives sqrt(1 + 3) = 2, and 16 gives sqrt(9) = 3. Integer division
        // and the int cast both round down.
        if (listener != null) {
            // Moves faster the longer the key is held: 1, 1, 2, 2, 2, ... 3 ...
            int velocity = (int) Math.sqrt(1 + event.getRepeatCount() / 2);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    listener.markerLeft(this, velocity);
                    // Handled keys are consumed; any other key goes on to super.
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    listener.markerRight(this, velocity);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    listener.markerEnter(this);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release is reported, without its key code, before the default handling.
        if (listener != null) listener.markerKeyUp();
        return super.onKeyUp(keyCode, event);
    }
}
