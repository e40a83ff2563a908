package V;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.AnalyticsSettings;

public final class GoogleAnalytics extends AnalyticsProducer {
    /**
     * Tasks queued before runQueuedTasks() runs. The list is set to null afterwards, so the tasks
     * run at most once.
     */
    private static List queuedTasks = new ArrayList();
    private boolean initialized;
    private boolean appOptOut;
    /**
     * volatile, so a read on one thread sees the latest value written on another.
     */
    private volatile boolean dryRun;
    private Set listeners;

    /**
     * Returns whatever instance the core holds for this context, so callers share it instead of
     * constructing their own.
     */
    public static GoogleAnalytics getInstance(Context context) {
        o0.AnalyticsCore core = o0.AnalyticsCore.getInstance(context);
        return core.getAnalytics();
    }

    public GoogleAnalytics(o0.AnalyticsCore core) {
        super(core);
        this.listeners = new HashSet();
    }

    // Runs the queued tasks once and drops the queue
    public static void runQueuedTasks() {
        // Locking on the class keeps two callers from running the queue twice.
        synchronized (GoogleAnalytics.class) {
            if (queuedTasks != null) {
                for (Runnable runnable : (List<Runnable>) queuedTasks) {
                    runnable.run();
                }
                // A null queue means the tasks have already run, so code that adds to queuedTasks
                // must check it for null first.
                queuedTasks = null;
            }
        }
    }

    public final boolean isDryRunEnabled() {
        return dryRun;
    }

    public final boolean getAppOptOut() {
        return appOptOut;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Each call builds a new Tracker and initializes it before returning it.
     */
    public final Tracker newTracker(String trackingId) {
        // Locking on this keeps tracker creation and initialization from interleaving across
        // threads.
        synchronized (this) {
            Tracker tracker = new Tracker(getCore(), trackingId, null);
            tracker.initialize();
            return tracker;
        }
    }

    public final void setAppOptOut(boolean optedOut) {
        this.appOptOut = optedOut;
    }

    public final void initialize() {
        AnalyticsSettings settings = getCore().getSettings();
        settings.checkLoaded();
        // The opt-out flag is copied from settings only when hasAppOptOut() is true. initialized
        // records that initialize() has run.
        if (settings.hasAppOptOut()) {
            setAppOptOut(settings.getAppOptOut());
        }
        settings.checkLoaded();
        this.initialized = true;
    }
}
