package d.d.b.b.f.a;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

// Stand-in for the Mobile Ads SDK's UnifiedNativeAd implementation (not served here): a gives
// the headline (e), body (g) and call to action (i), c is the icon. No ad loads in this build.
public abstract class p4 extends UnifiedNativeAd {
    public Assets a;
    public o2 c;

    public interface Assets {
        String e() throws RemoteException;

        String g() throws RemoteException;

        String i() throws RemoteException;
    }
}
