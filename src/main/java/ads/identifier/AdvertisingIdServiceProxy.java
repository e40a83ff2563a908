package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.aidl.ParcelHelper;

/**
 * @see AdvertisingIdService
 */
public final class AdvertisingIdServiceProxy extends AidlProxyBase implements AdvertisingIdService {

  /**
   * The descriptor must match the service's interface token, or the remote side rejects each call.
   */
  AdvertisingIdServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  /**
   * Transaction 6 of the service, read as a boolean.
   *
   * @throws RemoteException If internal call wasn't executed properly
   * @see AdvertisingIdServiceProxy#isAdTrackingDisabled
   */
  @Override
  public final boolean isLimitAdTrackingEnabled() throws RemoteException {
    // create bin parcel
    final Parcel parcel = createRequestParcel();
    // transact parcel
    final Parcel reply = transactAndRead(6, parcel);
    // turn to boolean
    final boolean result = ParcelHelper.readBoolean(reply);
    // free
    reply.recycle();

    return result;
  }

  @Override
  public final String getId() throws RemoteException {
    final Parcel parcel = createRequestParcel();
    final Parcel reply = transactAndRead(1, parcel);
    // The reply holds a single string after the exception header.
    final String result = reply.readString();
    reply.recycle();
    return result;
  }

  /**
   * Transaction 2 of the service; always sends {@code true}, the argument is ignored.
   *
   * @throws RemoteException If internal call wasn't executed properly
   * @see AdvertisingIdServiceProxy#isLimitAdTrackingEnabled
   */
  @Override
  public final boolean isAdTrackingDisabled(final boolean avidAdid) throws RemoteException {
    // create bin parcel
    final Parcel parcel = createRequestParcel();
    // write the boolean argument, always true
    ParcelHelper.writeBoolean(parcel, true);
    // The request carries the interface token followed by one boolean.
    final Parcel reply = transactAndRead(2, parcel);
    // read boolean
    final boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
}
