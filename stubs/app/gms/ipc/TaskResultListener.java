// Stand-in for Play services' listener that completes a task from a pending result (outside code
// that can't be had): the operation's value on success, the mapped exception otherwise.
package app.gms.ipc;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import app.tasks.TaskSource;

final class TaskResultListener implements PendingResult.StatusListener {
    private final TaskSource taskSource;
    private final PendingResults.ApiOperation operation;
    private final PendingResults.StatusMapper mapper;

    TaskResultListener(PendingResult client, TaskSource taskSource, PendingResults.ApiOperation operation, PendingResults.StatusMapper mapper) {
        this.taskSource = taskSource;
        this.operation = operation;
        this.mapper = mapper;
    }

    @Override
    public void onComplete(Status status, Result result) {
        if (status.isSuccess()) {
            taskSource.setResult(operation.execute(result));
        } else {
            taskSource.setException(mapper.toException(status));
        }
    }
}
