/*
 * Declares the binder calls for reading an advertising id and two ad-tracking flags, each able to
 * throw RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the remote advertising id service
 */
public interface AdvertisingIdService extends IInterface {

  boolean isLimitAdTrackingEnabled() throws RemoteException;

  String getId() throws RemoteException;

  boolean isAdTrackingDisabled(final boolean avidAdid) throws RemoteException;

}
