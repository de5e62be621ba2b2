package d.d.c.t;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import d.d.c.t.l.m_2;

import java.util.HashMap;
import java.util.Map;

// Stand-in for FirebaseRemoteConfig (not served here; there is no config server). It holds the
// defaults it is given; b() (fetch) completes unsuccessfully, so the defaults stay active.
// c() = getInstance, e() = setDefaults, d() = getString, h = the settings metadata.
public class c_2 {
    private static c_2 instance;

    public final m_2 h;
    private final d.d.c.c_2 app;
    private final Map<String, Object> defaults = new HashMap<>();

    private c_2(d.d.c.c_2 app) {
        this.app = app;
        h = new m_2(app.context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
    }

    public static synchronized c_2 c() {
        if (instance == null || instance.app != d.d.c.c_2.getInstance()) {
            instance = new c_2(d.d.c.c_2.getInstance());
        }
        return instance;
    }

    public void e(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public String d(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Task b() {
        return new Task(new Exception("Remote Config fetch failed: no config server in this build"));
    }

    /** Activates the last fetched config; returns whether there was one. Nothing is ever fetched here. */
    public boolean activate() {
        return false;
    }
}
