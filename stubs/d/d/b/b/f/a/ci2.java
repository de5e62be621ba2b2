package d.d.b.b.f.a;

import android.os.RemoteException;

// Stand-in for the Mobile Ads SDK's internal AdLoader builder (not served here): B7 adds the
// native ad listener, y4 builds the loader.
public class ci2 {
    public final String adUnitId;
    public a5 listener;

    public ci2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void B7(a5 listener) throws RemoteException {
        this.listener = listener;
    }

    public Object y4() throws RemoteException {
        return this;
    }
}
