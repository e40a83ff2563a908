/*
 * Base for binder proxies. createRequestParcel starts a request carrying the interface token, and
 * transactAndRead sends it and hands back the reply, which the subclass reads and then recycles.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base implementation for binder proxies
 */
public abstract class AidlProxyBase implements IInterface {

  private final String descriptor;
  private final IBinder binder;

  protected AidlProxyBase(final IBinder binder, final String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  protected final Parcel createRequestParcel() {
    final Parcel data = Parcel.obtain();
    // The receiving stub checks this token against its descriptor before it handles the call.
    data.writeInterfaceToken(descriptor);
    return data;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  /**
   * The request is always recycled here. If a RuntimeException is thrown, including one that
   * readException rethrows from the remote side, the reply is recycled before the exception is
   * rethrown. Otherwise the caller owns the reply.
   */
  protected final Parcel transactAndRead(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, request, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    return reply;
  }
}
