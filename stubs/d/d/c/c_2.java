package d.d.c;

import android.content.Context;

// Stand-in for FirebaseApp (not served here): e() = initializeApp, which keeps the app context
// for the other Firebase stand-ins.
public class c_2 {
    private static c_2 instance;

    public final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    /** Called once per process start, by the Application. */
    public static synchronized c_2 e(Context context) {
        instance = new c_2(context.getApplicationContext());
        return instance;
    }

    public static synchronized c_2 getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized in this process");
        }
        return instance;
    }
}
