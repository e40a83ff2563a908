/*
 * Sends a service request over Binder: a callbacks binder plus a GetServiceRequest. asInterface
 * returns a same-process ServiceBroker when one is registered under the IGmsServiceBroker
 * descriptor, and otherwise a proxy. The proxy marshals the arguments and sends transaction 46
 * synchronously. It then calls readException so that a remote failure is thrown locally. Both
 * parcels are recycled whatever happens. Any throwable is rethrown unchanged without wrapping,
 * even though getService declares no checked exceptions.
 */
package app.gms.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface ServiceBroker extends IInterface {

    void getService(ServiceCallbacks callbacks, GetServiceRequest request);

    abstract class ServiceBrokerStub extends Binder implements ServiceBroker {
        public static ServiceBroker asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (localInterface != null && localInterface instanceof ServiceBroker) {
                return (ServiceBroker) localInterface;
            }
            return new ServiceBrokerProxy(binder);
        }

        private static final class ServiceBrokerProxy implements ServiceBroker {
            private final IBinder remote;

            ServiceBrokerProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void getService(ServiceCallbacks callbacks, GetServiceRequest request) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel replyParcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                        // A null callbacks object is sent as a null binder rather than failing.
                        parcel.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                        // A presence flag comes before the request: 1 followed by its fields, or a
                        // lone 0 for null. The receiver must read this int first.
                        if (request != null) {
                            parcel.writeInt(1);
                            request.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        // Flag 0 makes the call synchronous, so the reply is filled in before
                        // readException runs.
                        remote.transact(46, parcel, replyParcel, 0);
                        // Throws here if the remote side wrote an exception into the reply, rather
                        // than returning quietly.
                        replyParcel.readException();
                    } finally {
                        // Runs even when transact or readException throws, so neither parcel is
                        // left unrecycled.
                        replyParcel.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    // rethrow never returns normally; this throw only satisfies the compiler. A
                    // RemoteException, for example, reaches the caller as itself.
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at run time, so the same object is thrown whether it is
                // checked or unchecked.
                throw (T) thrown;
            }
        }
    }
}
