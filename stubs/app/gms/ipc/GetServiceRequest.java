// Stand-in for Play services' service request (outside code that can't be had): writes itself to
// the broker's parcel.
package app.gms.ipc;

import android.os.Parcelable;

public interface GetServiceRequest extends Parcelable {
}
