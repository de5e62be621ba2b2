package d.d.b.b.j;

// Stand-in for Google Play services tasks' OnCompleteListener (not served here).
public interface OnCompleteListener {
    void onComplete(f0 task);
}
