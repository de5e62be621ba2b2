package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for Google Mobile Ads' MediaView (not served here): the native ad's media slot in a
// layout, an empty frame.
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
