// Stand-in for Play services' default result conversion (outside code that can't be had): the
// task gets no value.
package app.gms.ipc;

import com.google.android.gms.common.api.Result;

final class DefaultOperation implements PendingResults.ApiOperation {
    @Override
    public Object execute(Result connection) {
        return null;
    }
}
