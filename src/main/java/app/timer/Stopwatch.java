/*
 * Reports elapsed time as accumulatedMillis plus, while running, the wall-clock time since
 * startTime, read under the instance lock.
 */
package app.timer;

import java.util.Locale;

public class Stopwatch {
    public long startTime = 0L;
    public long accumulatedMillis = 0L;
    public boolean running = false;

    public final long elapsedMillis() {
        synchronized (this) {
            // Example: accumulatedMillis 500, running, started 200 ms ago, gives 700.
            return accumulatedMillis + (running ? System.currentTimeMillis() - startTime : 0);
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%d millis", elapsedMillis());
    }
}
