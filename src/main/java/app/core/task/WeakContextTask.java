package app.core.task;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its context weakly, so a finished screen is not kept alive by the task;
 * subclasses read contextRef and skip the UI work when it is gone.
 */
public abstract class WeakContextTask extends AsyncTask<Object, Object, Object> {
    public final WeakReference<Context> contextRef;

    public WeakContextTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
