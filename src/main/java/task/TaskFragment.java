package task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.Loader;

/**
 * Retained fragment without a view that runs requests off the main thread and reports to its
 * target fragment on the main thread: first that the task started, then its result.
 */
public class TaskFragment extends Fragment {
    /**
     * Static and single-threaded: tasks from all TaskFragment instances run one at a time, in the
     * order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int running;

    public interface TaskCallback {
        void onTaskResult(int msgType, int resultCode, Bundle params);

        void onTaskStarted(int msgType, Bundle params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the running count and pending results outlive configuration changes.
        setRetainInstance(true);
    }

    /**
     * Called after the target fragment was set or replaced.
     */
    public void onTargetChanged() {
    }

    /**
     * True while a started task has not reported its result.
     */
    public boolean isBusy() {
        return running > 0;
    }

    public void execute(Bundle params, Loader loader) {
        int msgType = params.getInt("msgType");
        // The start is reported synchronously, before the task is queued, so it always comes
        // before the result.
        TaskCallback started = (TaskCallback) getTargetFragment();
        if (started != null) {
            started.onTaskStarted(msgType, params);
        }
        // Changed here and on the main thread without locking, so execute must be called on the
        // main thread.
        running++;
        executor.execute(() -> {
            int resultCode;
            try {
                // Failures become result code 99; other Throwables are not caught and skip the
                // result.
                resultCode = loader.load(params);
            } catch (IOException | RuntimeException e) {
                // A request that fails on the way gets the general error code.
                resultCode = 99;
            }
            int result = resultCode;
            mainHandler.post(() -> {
                running--;
                // The target is looked up at delivery, so a target replaced meanwhile gets the
                // result; with none, it is dropped but the count still falls.
                TaskCallback target = (TaskCallback) getTargetFragment();
                if (target != null) {
                    target.onTaskResult(msgType, result, params);
                }
            });
        });
    }
}
