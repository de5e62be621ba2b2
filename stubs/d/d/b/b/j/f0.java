package d.d.b.b.j;

import java.util.concurrent.Executor;

// Stand-in for Google Play services tasks' Task (not served here): a task that is already
// complete, successfully or with an exception. b() = addOnCompleteListener(Executor, listener).
public class f0 {
    private final Exception exception;

    /** A completed task; a null exception means it succeeded. */
    public f0(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public f0 b(Executor executor, final OnCompleteListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(f0.this);
            }
        });
        return this;
    }
}
