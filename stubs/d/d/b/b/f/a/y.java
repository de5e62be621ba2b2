package d.d.b.b.f.a;

import android.content.Context;

// Stand-in for the Mobile Ads SDK's internal flags (not served here). Each flag is its default
// value; r2 tells whether the SDK's initialization functionality is available (it is not here).
public class y {
    public static final Boolean r2 = Boolean.FALSE;

    public static Context context;

    public static void a(Context context) {
        y.context = context.getApplicationContext();
    }
}
