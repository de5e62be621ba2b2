package d.d.b.b.a;

import java.util.HashSet;
import java.util.Set;

// Stand-in for Google Mobile Ads' AdRequest and AdRequest.Builder (a_2), which the code fills in
// inline (not served here). A request only carries the test device ids it was built with.
public class d_2 {
    public final Set<String> testDevices;

    public d_2(a_2 builder, Object unused) {
        this.testDevices = new HashSet<>(builder.a.d);
    }

    public static class a_2 {
        public final Params a = new Params();

        public static class Params {
            public final HashSet<String> d = new HashSet<>();
        }
    }
}
