// Stand-in for Play services' service-broker callbacks (outside code that can't be had): sent as
// its binder.
package app.gms.ipc;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
}
