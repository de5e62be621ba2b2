package d.d.b.b.f.a;

// Stand-in for the Mobile Ads SDK's internal ad client (not served here).
public class ih2 {
}
