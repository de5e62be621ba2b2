package d.d.c.t.l;

import android.content.SharedPreferences;

// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served here): a holds the
// config settings, b is their lock.
public class m_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public m_2(SharedPreferences a) {
        this.a = a;
    }
}
