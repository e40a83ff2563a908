/*
 * Client-side proxy base. A subclass builds a request with obtainInterfaceParcel, whose token
 * matches the check a stub runs with enforceInterface. It then sends the request with
 * transactAndRead when it needs a reply, or with transact when it does not.
 */
package app.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceBase implements IInterface
{
    private final IBinder binder;
    private final String descriptor;

    protected RemoteInterfaceBase(IBinder remote, String descriptor)
    {
        binder = remote;
        this.descriptor = descriptor;
    }

    protected Parcel obtainInterfaceParcel()
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public IBinder asBinder()
    {
        return binder;
    }

    /**
     * The caller owns the returned reply and must recycle it. The data parcel is always recycled.
     * On a RuntimeException or RemoteException the reply is recycled before rethrowing, so
     * nothing leaks.
     */
    protected Parcel transactAndRead(int code, Parcel data) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // Flags 0 make a blocking two-way call that returns after the remote side has filled
            // the reply.
            this.binder.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
        }
        catch (RuntimeException | RemoteException e)
        {
            reply.recycle();
            throw e;
        }
        finally
        {
            data.recycle();
        }
        return reply;
    }

    protected void transact(int code, Parcel data) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            binder.transact(code, data, reply, 0);
            reply.readException();
        }
        finally
        {
            // Both parcels are recycled here even on failure, so callers must not touch data after
            // the call.
            data.recycle();
            reply.recycle();
        }
    }
}
