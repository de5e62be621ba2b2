package b.y;

// Stand-in for the Google Mobile Ads SDK's Preconditions, which R8 merged into this class
// (not served here). Only the null check that AdManager calls.
public class t {
    public static <T> T j(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
