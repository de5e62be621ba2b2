package d.d.b.b.a;

// Stand-in for Google Mobile Ads' AdSize (not served here). l is the standard 320x50 banner.
public class e_2 {
    public static final e_2 l = new e_2(320, 50);

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
