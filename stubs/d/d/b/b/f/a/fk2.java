package d.d.b.b.f.a;

import android.content.Context;

// Stand-in for the Mobile Ads SDK's internal initialization listener (not served here).
public class fk2 {
    public final dk2 manager;
    public final Context context;

    public fk2(dk2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
