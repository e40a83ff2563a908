// Stand-in for Play services' object wrapper (outside code that can't be had): passed as its
// binder.
package app.wrapper;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
