package d.d.b.b.f.a;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.ObjectWrapper;

// Stand-in for the Mobile Ads SDK's internal settings manager that App.onCreate initializes
// inline (not served here). It only keeps the initialization state; there is no ad network.
public class dk2 {
    private static dk2 instance;

    /** Lock for the initialization block. */
    public final Object a = new Object();
    /** Whether initialization has run. */
    public boolean c;
    /** The settings manager, made by b(Context). */
    public Manager b_4;
    /** The request configuration. */
    public RequestConfiguration e = new RequestConfiguration();
    /** The initialization status, when initialization is reported unavailable. */
    public gk2 f;
    public Context context;

    public static synchronized dk2 c() {
        if (instance == null) {
            instance = new dk2();
        }
        return instance;
    }

    public void b(Context context) {
        this.context = context.getApplicationContext();
        if (b_4 == null) {
            b_4 = new Manager();
        }
    }

    /** The SDK version string. */
    public String a() {
        return "stand-in";
    }

    /** Holds what initialization hands to the SDK. */
    public static class Manager {
        public ua adapterCreator;
        public boolean initialized;
        public String appId;
        public ObjectWrapper initListener;
        public xk2 requestConfiguration;

        public void Y4(ua adapterCreator) throws android.os.RemoteException {
            this.adapterCreator = adapterCreator;
        }

        public void initialize() throws android.os.RemoteException {
            initialized = true;
        }

        public void O7(String appId, ObjectWrapper initListener) throws android.os.RemoteException {
            this.appId = appId;
            this.initListener = initListener;
        }

        public void S3(xk2 requestConfiguration) throws android.os.RemoteException {
            this.requestConfiguration = requestConfiguration;
        }
    }
}
