/*
 * A ViewPager whose swiping is switched off by setting the public swipeDisabled flag; while it is
 * true, touch events are neither intercepted nor handled, so the swipe gesture cannot change
 * pages.
 */
package com.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public Boolean swipeDisabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any exception from the parent's interception is printed and treated as no interception.
        try {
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
