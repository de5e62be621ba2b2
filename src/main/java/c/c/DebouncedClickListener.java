package c.c;

import android.view.View;

/**
 * Static flag: one accepted click blocks every instance until ENABLE_AGAIN runs.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static boolean enabled = true;
    public static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (!enabled) return;
        enabled = false;
        v.post(ENABLE_AGAIN);
        onSingleClick(v);
    }
    public abstract void onSingleClick(View v);
}
