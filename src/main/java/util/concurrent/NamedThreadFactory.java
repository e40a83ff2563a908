/*
 * Creates threads from the platform default factory, gives each the same fixed name and runs its
 * task at a chosen Android thread priority. PriorityRunnable sets the priority inside the new
 * thread, because Process.setThreadPriority applies to the thread that calls it.
 */
package util.concurrent;

import app.gms.ipc.Preconditions;

import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final String threadName;
    private final int threadPriority;

    public NamedThreadFactory(String name) {
        // THREAD_PRIORITY_DEFAULT is 0, the normal priority for Android threads.
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }


    @Override
    public Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(new PriorityRunnable(r, threadPriority));
        // Every thread from this factory gets the same name; no counter tells them apart.
        thread.setName(threadName);
        return thread;
    }

    public NamedThreadFactory(String name, int priority) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadName = Preconditions.checkNotNull(name, "Name must not be null");
        this.threadPriority = priority;
    }
}
