package d.d.b.b.a.r;

// Stand-in for Google Mobile Ads' UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener (a_2)
// (not served here). a() advertiser, b() price, c() star rating, d() store.
public abstract class j_2 {
    public abstract String a();

    public abstract String b();

    public abstract Double c();

    public abstract String d();

    public interface a_2 {
        void a(j_2 ad);
    }
}
