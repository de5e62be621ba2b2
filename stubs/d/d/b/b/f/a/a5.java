package d.d.b.b.f.a;

import d.d.b.b.a.r.j_2;

// Stand-in for the Mobile Ads SDK's internal native ad listener wrapper (not served here).
public class a5 {
    public final j_2.a_2 listener;

    public a5(j_2.a_2 listener) {
        this.listener = listener;
    }
}
