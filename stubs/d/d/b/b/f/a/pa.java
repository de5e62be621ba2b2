package d.d.b.b.f.a;

import android.content.Context;

// Stand-in for a Mobile Ads SDK internal that App.onCreate hands the app id to (not served here).
public class pa {
    public static pa b;

    public String appId;

    public void b(Context context, String appId) {
        this.appId = appId;
    }
}
