package d.d.b.b.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Stand-in for Google Play services tasks' TaskExecutors (not served here): a = MAIN_THREAD.
public class j_2 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
