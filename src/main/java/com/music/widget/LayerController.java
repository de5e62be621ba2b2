package com.music.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.music.ui.nowplaying.NowPlayingController;
import com.musicbooster.equalizerapp.R;

/**
 * Puts the now-playing layer into a container at the bottom of a screen. Collapsed, only its
 * minimize bar shows (the mini player); an upward drag expands it over the screen, a downward
 * drag collapses it again.
 */
public class LayerController {

    /** The draggable layer: the container, moved by translationY between expanded (0) and collapsed. */
    public class Panel implements View.OnTouchListener {
        public final ViewGroup container;
        public final NowPlayingController controller;
        public boolean expanded;
        public float downY, downTranslation;

        public Panel(ViewGroup container, NowPlayingController controller) {
            this.container = container;
            this.controller = controller;
        }

        public float collapsedOffset() {
            View bar = controller.getView() == null ? null : controller.getView().findViewById(R.id.minimize_bar);
            int peek = bar != null && bar.getHeight() > 0 ? bar.getHeight()
                    : (int) (64 * activity.getResources().getDisplayMetrics().density);
            return Math.max(0, container.getHeight() - peek);
        }

        public void expand() {
            settle(true, true);
        }

        public void collapse() {
            settle(false, true);
        }

        public void settle(boolean expand, boolean animate) {
            expanded = expand;
            controller.mIsExpanded = expand;
            float target = expand ? 0 : collapsedOffset();
            if (animate) {
                container.animate().translationY(target).setDuration(250L).start();
            } else {
                container.setTranslationY(target);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    container.animate().cancel();
                    downY = event.getRawY();
                    downTranslation = container.getTranslationY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    container.setTranslationY(Math.max(0, Math.min(collapsedOffset(),
                            downTranslation + event.getRawY() - downY)));
                    return true;
                case MotionEvent.ACTION_UP:
                    float moved = event.getRawY() - downY;
                    // A drag settles on the side it was moved towards; a tap changes nothing.
                    settle(Math.abs(moved) < 10 ? expanded : moved < 0, true);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    settle(expanded, true);
                    return true;
            }
            return false;
        }
    }

    public final Activity activity;
    public Panel panel;

    public LayerController(Activity activity) {
        this.activity = activity;
    }

    public void attachController(ViewGroup container, NowPlayingController controller) {
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        controller.mPanelController = this;
        panel = new Panel(container, controller);
        container.setOnTouchListener(panel);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), controller).commit();
        // Starts as the mini player once the layer has its size.
        container.post(() -> panel.settle(false, false));
    }

    public Panel getPanel(NowPlayingController controller) {
        return panel != null && panel.controller == controller ? panel : null;
    }

    /** A new orientation changes the container's height: the current state is laid out again. */
    public void onConfigurationChanged(Configuration configuration) {
        if (panel != null) {
            panel.container.post(() -> panel.settle(panel.expanded, false));
        }
    }
}
