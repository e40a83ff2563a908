// Stand-in for Play services' default status mapping (outside code that can't be had): a failure
// status becomes an ApiException.
package app.gms.ipc;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

final class DefaultStatusMapper implements PendingResults.StatusMapper {
    @Override
    public ApiException toException(Status status) {
        return new ApiException(status);
    }
}
