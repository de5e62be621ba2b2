package d.d.b.b.f.a;

// Stand-in for the Mobile Ads SDK's internal client registry (not served here): j.b is the ad
// client, j.f reads a flag of y.
public class uh2 {
    public static final uh2 j = new uh2();

    public final ih2 b = new ih2();
    public final Flags f = new Flags();

    public static class Flags {
        /** A flag's value: here always its default. */
        public Boolean a(Object flag) {
            return (Boolean) flag;
        }
    }
}
