package d.d.b.b.f.a;

// Stand-in for the Mobile Ads SDK's mediation adapter creator (not served here). There are no
// mediation adapters in this build.
public class ua {
}
