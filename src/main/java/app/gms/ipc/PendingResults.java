/*
 * Turns a PendingResult into a Task. A fresh TaskSource is created and a TaskResultListener
 * holding the client, the source, the operation and a StatusMapper is registered as the status
 * listener. The source's task is returned at once, and that listener is left to complete it.
 * Without an explicit mapper, the one shared DefaultStatusMapper instance is used.
 */
package app.gms.ipc;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.Task;
import app.tasks.TaskSource;

public abstract class PendingResults {

    public interface StatusMapper {
        ApiException toException(Status status);
    }

    private static final StatusMapper defaultMapper = new DefaultStatusMapper();

    public static Task asTask(com.google.android.gms.common.api.PendingResult client, ApiOperation operation) {
        return asTaskWithMapper(client, operation, defaultMapper);
    }

    public static Task asTaskWithMapper(com.google.android.gms.common.api.PendingResult client, ApiOperation operation, StatusMapper mapper) {
        TaskSource taskSource = new TaskSource();
        // The listener is registered before the task is handed out, so its completion is tied to
        // this one PendingResult.
        client.addStatusListener(new TaskResultListener(client, taskSource, operation, mapper));
        return taskSource.getTask();
    }

    public static Task asTaskDefault(com.google.android.gms.common.api.PendingResult client) {
        return asTask(client, new DefaultOperation());
    }

    public interface ApiOperation {
        Object execute(com.google.android.gms.common.api.Result connection);
    }
}
