/*
 * Hosts a spinner and one content child and implements pull-to-refresh itself. track is shared by
 * onInterceptTouchEvent and onTouchEvent. It arms a drag only when the finger moves down past the
 * touch slop while the child cannot scroll further up, and from then on the gesture comes to this
 * layout. During the drag, moveTo shifts the child and spinner by an eased offset, and the spinner
 * arc grows with the pull. On release the layout either settles at the refresh distance and
 * notifies the listener, or springs back to 0. setRefreshing lets outside code enter or leave the
 * refreshing state without calling the listener.
 */
package com.music.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import ui.anim.EaseCurve;
import ui.anim.ProgressSpinner;

/**
 * Pull-to-refresh container for one scrolling child (the song list). Pulling down while the child
 * is at its top moves it down along an eased curve; releasing past the refresh distance starts
 * the spinner and calls onRefresh(true).
 */
public class RecyclerRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(boolean fromSwipe);
    }

    public final ProgressSpinner spinner;
    public final EaseCurve dragCurve = new EaseCurve();
    /**
     * Pixel sizes from dp: at density 2 the spinner is 80 px and the refresh distance 128 px.
     */
    public final int spinnerSize, refreshDistance, touchSlop;
    public OnRefreshListener listener;
    /**
     * While refreshing, track returns false at once, so no new pull can start until
     * setRefreshing(false).
     */
    public boolean refreshing, dragging;
    /**
     * downY is moved to the point where the drag is armed, so the pull starts from 0 instead of
     * jumping by the slop.
     */
    public float downY, offset;
    public ValueAnimator offsetAnimator;

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spinnerSize = (int) (40 * density);
        refreshDistance = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinner = new ProgressSpinner(context);
        // Added first, so it is drawn under the list and shows in the gap the pull opens.
        addView(spinner);
        // Puts the spinner above the top before any layout, so it starts hidden.
        moveTo(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the refreshing state; it does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current state does nothing, so the spinner and animation are not
        // restarted.
        if (this.refreshing == refreshing) return;
        this.refreshing = refreshing;
        if (refreshing) {
            spinner.start();
            animateTo(refreshDistance);
        } else {
            spinner.stop();
            animateTo(0);
        }
    }

    /**
     * The content is the first child that is not the spinner. With only the spinner present this
     * returns null, and measuring, layout and touch handling then ignore the content.
     */
    public View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) return getChildAt(i);
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            // The content fills the padded area exactly, whatever it asks for.
            target.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int spec = MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY);
        spinner.measure(spec, spec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
                    getPaddingTop() + target.getMeasuredHeight());
        }
        int left = (getMeasuredWidth() - spinnerSize) / 2;
        // Laid out at the top and centred across; its visible position comes only from the
        // translation set in moveTo.
        spinner.layout(left, 0, left + spinnerSize, spinnerSize);
    }

    /** Starts a drag once the finger moves down past the touch slop while the list is at its top. */
    public boolean track(MotionEvent event) {
        View target = getTarget();
        if (!isEnabled() || refreshing || target == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) is false when the list is at its top. Only a downward
                // move past the slop arms the drag, once per gesture.
                if (!dragging && event.getY() - downY > touchSlop && !target.canScrollVertically(-1)) {
                    dragging = true;
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true from intercept takes the rest of the gesture away from the list.
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Captured before track, because track clears dragging on UP or CANCEL, and the release
        // branch must still know a drag was running.
        boolean wasDragging = dragging;
        track(event);
        int action = event.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            // The pull counts from the re-based downY. The arc reaches its full sweep once the raw
            // pull equals the refresh distance: at 128 px it is half drawn after a 64 px pull. The
            // content itself moves by the eased value.
            float pulled = Math.max(0, event.getY() - downY);
            moveTo(dragCurve.computeEase(pulled, refreshDistance));
            spinner.setRange(ProgressSpinner.START_DEGREES,
                    Math.min(1.0F, pulled / refreshDistance) * ProgressSpinner.REFRESH_SWEEP);
        } else if (wasDragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // The eased offset, not the raw pull, is compared with the refresh distance, and a
            // CANCEL always springs back.
            if (action == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                setRefreshing(true);
                if (listener != null) listener.onRefresh(true);
            } else {
                spinner.reset();
                animateTo(0);
            }
        }
        // Consumes events while enabled and not refreshing, so the rest of the gesture keeps
        // arriving here.
        return isEnabled() && !refreshing;
    }

    /**
     * Worked with spinner 80 and distance 128: at y = 0 the spinner moves by 0 - 80 - 24 = -104
     * and sits fully above the top. At y = 128 it moves by 24 and spans 24 to 104, centred in the
     * 128 px gap.
     */
    public void moveTo(float y) {
        offset = y;
        View target = getTarget();
        if (target != null) target.setTranslationY(y);
        // Centred in the opened gap at the refresh distance, hidden above the top when closed.
        spinner.setTranslationY(y - spinnerSize - (refreshDistance - spinnerSize) / 2.0F);
    }

    public void animateTo(float y) {
        // Cancels a running animation first, so two animators never drive the offset at once.
        if (offsetAnimator != null) offsetAnimator.cancel();
        // Starts from the current offset, so an interrupted animation continues from where it
        // stopped rather than jumping.
        offsetAnimator = ValueAnimator.ofFloat(offset, y);
        offsetAnimator.setDuration(200L);
        offsetAnimator.addUpdateListener(animation -> moveTo((Float) animation.getAnimatedValue()));
        offsetAnimator.start();
    }
}
