package com.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import b.b0.a.b_2;

public class CustomViewPager extends b_2 {

    public Boolean swipeDisabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // While swipeDisabled is true, touches are neither intercepted nor handled here. An
            // exception from the superclass is logged and treated as not intercepted.
            return !this.swipeDisabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !this.swipeDisabled && super.onTouchEvent(event);
    }
}
