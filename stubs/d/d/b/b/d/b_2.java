package d.d.b.b.d;

// Stand-in for Google Play services' ObjectWrapper (not served here): wraps an object for the
// Mobile Ads SDK's internal calls.
public class b_2 {
    public final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }
}
