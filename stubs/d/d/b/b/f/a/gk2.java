package d.d.b.b.f.a;

// Stand-in for the Mobile Ads SDK's InitializationStatus (not served here), made when
// initialization is reported unavailable for the session.
public class gk2 {
    public final dk2 manager;

    public gk2(dk2 manager) {
        this.manager = manager;
    }
}
