// Stand-in for Play services' default result conversion (outside code that can't be had): the
// task gets no value.
package app.gms.ipc;

import com.google.android.gms.common.api.f_2;

final class DefaultOperation implements PendingResults.ApiOperation {
    @Override
    public Object execute(f_2 connection) {
        return null;
    }
}
