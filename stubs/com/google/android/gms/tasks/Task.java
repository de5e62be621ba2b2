package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

// Stand-in for Google Play services tasks' Task (not served here): a task that is already
// complete, successfully or with an exception.
public class Task {
    private final Exception exception;

    /** A completed task; a null exception means it succeeded. */
    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task addOnCompleteListener(Executor executor, final OnCompleteListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
