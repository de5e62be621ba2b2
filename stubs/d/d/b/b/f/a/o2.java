package d.d.b.b.f.a;

import android.graphics.drawable.Drawable;

// Stand-in for the Mobile Ads SDK's native ad image (not served here): b is its drawable.
public class o2 {
    public Drawable b;
}
