/*
 * Wraps a task so that the thread running it first switches to the given Android priority.
 */
package util.concurrent;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    private final Runnable task;
    private final int threadPriority;

    public PriorityRunnable(Runnable r, int priority) {
        this.task = r;
        this.threadPriority = priority;
    }

    @Override
    public final void run() {
        // Runs on the worker thread itself, so the priority applies to that thread before the task
        // starts.
        Process.setThreadPriority(threadPriority);
        task.run();
    }
}
