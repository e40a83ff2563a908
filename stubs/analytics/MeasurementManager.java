// Stand-in for the analytics library's measurement manager (outside code that can't be had): the
// handler that its executor's failed jobs go to, when one is set.
package analytics;

public class MeasurementManager {
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    class MeasurementExecutor {
        final MeasurementManager outer = MeasurementManager.this;
    }
}
