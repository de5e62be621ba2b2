/*
 * Draws a horizontal row of coloured bars anchored to the bottom of a LinearLayout. The
 * constructor reads bar colour, count, width and margins from the EqualizerView styleable
 * attributes and then builds the bars. Each setter stores its value and rebuilds every bar by
 * calling clearBars and then createBars. One-shot layout listeners put each bar's pivot at its
 * bottom edge, so scaling a bar vertically keeps its base fixed. Another records the container's
 * first non-zero height in layoutHeight.
 */
package com.music.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

public class EqualizerView extends LinearLayout {

    public ArrayList<View> bars = new ArrayList<>();
    public ArrayList<Animator> barAnimators = new ArrayList<>();
    public int layoutHeight;

    public Boolean runInBatterySafeMode = false;
    public int barColor = Color.DKGRAY;
    public int barCount = 3;
    public int barWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int marginLeft = 1;
    public int marginRight = 1;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EqualizerView, 0, 0);

        try {
            attributes.getBoolean(R.styleable.EqualizerView_runInBatterySafeMode, false);
            barColor = attributes.getInt(R.styleable.EqualizerView_barColor, Color.DKGRAY);
            attributes.getInt(R.styleable.EqualizerView_animDuration, 1400);
            barCount = attributes.getInt(R.styleable.EqualizerView_barCount, 3);
            // getDimension returns pixels, and the cast drops any fraction; when unset, the
            // MATCH_PARENT default of -1 is kept, which createBars turns into a weighted bar.
            barWidth = (int) attributes.getDimension(R.styleable.EqualizerView_barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            marginLeft = (int) attributes.getDimension(R.styleable.EqualizerView_marginLeft, 1);
            marginRight = (int) attributes.getDimension(R.styleable.EqualizerView_marginRight, 1);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            attributes.recycle();
        }

        createBars();
    }

    public void setRunInBatterySafeMode(boolean runInBatterySafeMode) {
    }

    /**
     * Before the first layout a bar's height is 0, so the pivot is set on the first layout pass
     * that reports a non-zero height; the listener then removes itself and runs only once.
     */
    private void setPivots(final View bar) {
        ViewTreeObserver vto = bar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bar.getHeight() > 0) {

                    bar.setPivotY(bar.getHeight());
                    bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Appends barCount bars to any existing children without removing them, so the setters clear
     * first; a barCount of zero or less adds no bars.
     */
    public final void createBars() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < barCount; i++) {
            View bar = new View(getContext());

            float weight = 0;
            // A width of -1 (MATCH_PARENT) or less, such as WRAP_CONTENT's -2, gives each bar
            // weight 1 so the bars share the row's width; a positive pixel width gets weight 0 and
            // keeps that width.
            if (barWidth <= -1) {
                weight = 1;
            }
            LayoutParams params = new LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = weight;
            params.setMargins(marginLeft, 0, marginRight, 0);
            bar.setLayoutParams(params);
            bar.setBackgroundColor(barColor);

            addView(bar);
            setPivots(bar);

            bars.add(bar);
        }

        // Registered again on every createBars call; each listener waits for a non-zero height,
        // stores it and removes itself.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getHeight() > 0) {

                    layoutHeight = getHeight();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Leaves the view empty; createBars must follow for bars to appear again.
     */
    public final void clearBars() {

        removeAllViews();

        bars.clear();
        barAnimators.clear();
    }

    public void setAnimationDuration(int animationDuration) {

        clearBars();
        createBars();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        clearBars();
        createBars();
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown colour string, before the
     * field or the bars change.
     */
    public void setBarColor(String barColor) {
        this.barColor = Color.parseColor(barColor);
        clearBars();
        createBars();
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
        clearBars();
        createBars();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        clearBars();
        createBars();
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        clearBars();
        createBars();
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        clearBars();
        createBars();
    }

}
