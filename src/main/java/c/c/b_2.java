package c.c;

import android.view.View;

/**
 * Static flag: one accepted click blocks every instance until c runs.
 */
public abstract class b_2 implements View.OnClickListener {
    public static boolean b_4 = true;
    public static final Runnable c = () -> b_4 = true;

    @Override
    public final void onClick(View v) {
        if (!b_4) return;
        b_4 = false;
        v.post(c);
        a(v);
    }
    public abstract void a(View v);
}
