package d.d.b.b.a;

// Stand-in for Google Mobile Ads' AdListener (not served here): b() = onAdClosed,
// c(int) = onAdFailedToLoad.
public abstract class b_2 {
    public abstract void b();

    public abstract void c(int errorCode);
}
