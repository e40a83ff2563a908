/*
 * Server-side base for a binder interface: each incoming transaction goes to onFrameworkTransact,
 * then, unless that handled it, to onExtraTransact, which subclasses override to decode their own
 * calls.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStubBase extends Binder implements IInterface
{
    protected BinderStubBase(String descriptor)
    {
        // Lets same-process callers get this object back from queryLocalInterface.
        attachInterface(this, descriptor);
    }

    protected boolean onExtraTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        return false;
    }

    protected boolean onFrameworkTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // Codes above LAST_CALL_TRANSACTION go to the framework handler. Lower codes must carry a
        // matching interface token or enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface(getInterfaceDescriptor());
        // Returning false passes the call on with data already read past the token, which is where
        // onExtraTransact starts reading.
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if (onFrameworkTransact(code, data, reply, flags))
            return true;
        return onExtraTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
