package d.d.b.b.a;

// Stand-in for Google Mobile Ads' RequestConfiguration (not served here): a = tag for child
// directed treatment, b = tag for under age of consent; -1 = unspecified.
public class m_2 {
    public int a = -1;
    public int b = -1;
}
