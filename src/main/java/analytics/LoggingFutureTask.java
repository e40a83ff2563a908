/*
 * Wraps a runnable as a FutureTask that reports a failed run before recording it. The throwable
 * goes to the uncaught-exception handler reached through the owning executor, or to an error log
 * line under the GAv4 tag when no handler is set.
 */
package analytics;

import android.util.Log;

import java.util.concurrent.FutureTask;

final class LoggingFutureTask extends FutureTask {
    private final MeasurementManager.MeasurementExecutor owner;

    LoggingFutureTask(MeasurementManager.MeasurementExecutor executor, Runnable runnable, Object result) {
        super(runnable, result);
        this.owner = executor;
    }

    @Override
    protected final void setException(Throwable th) {
        Thread.UncaughtExceptionHandler handler = owner.outer.uncaughtExceptionHandler;
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), th);
        } else if (Log.isLoggable("GAv4", Log.ERROR)) {
            String message = String.valueOf(th);
            // The capacity 37 is the length of the fixed prefix appended next, so the builder
            // never has to grow.
            StringBuilder stringBuilder = new StringBuilder(message.length() + 37);
            stringBuilder.append("MeasurementExecutor: job failed with ");
            stringBuilder.append(message);
            Log.e("GAv4", stringBuilder.toString());
        }
        // This runs after either branch, so get() still throws ExecutionException to whoever waits
        // on the task.
        super.setException(th);
    }
}
