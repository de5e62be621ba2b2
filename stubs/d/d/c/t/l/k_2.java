package d.d.c.t.l;

// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served here): j = default minimum
// fetch interval in seconds (12 hours).
public class k_2 {
    public static final long j = 12 * 60 * 60;
}
