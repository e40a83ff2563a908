/*
 * Lets a caller check a certificate query over Binder, either in the same process or through a
 * proxy. asInterface looks for a local CertificatesApi registered under the IGoogleCertificatesApi
 * descriptor and otherwise wraps the binder in CertificatesApiProxy. The proxy writes the query as
 * a parcelable and the callback as a strong interface, sends transaction 5, and reads one boolean
 * from the reply. Concrete services extend CertificatesApiStub and supply checkCertificate
 * themselves.
 */
package app.gms.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.aidl.BinderStubBase;
import app.aidl.ParcelHelper;
import app.aidl.RemoteInterfaceBase;
import app.wrapper.ObjectWrapper;

public interface CertificatesApi extends IInterface {

    /**
     * IPC: GMS core ({@code com.google.android.gms.common.internal.IGoogleCertificatesApi}), transaction 5.
     */
    boolean checkCertificate(com.google.android.gms.common.GoogleCertificatesQuery certificateHash, ObjectWrapper callback) throws RemoteException;

    abstract class CertificatesApiStub extends BinderStubBase implements CertificatesApi {
        /**
         * Returns null for a null binder. Returns the same-process object when the binder's local
         * interface is a CertificatesApi. Otherwise returns a new proxy, so two calls on one
         * remote binder give two distinct proxies.
         */
        public static CertificatesApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
            if (localInterface instanceof CertificatesApi) {
                return (CertificatesApi) localInterface;
            }
            return new CertificatesApiProxy(binder);
        }

        public static class CertificatesApiProxy extends RemoteInterfaceBase implements CertificatesApi {
            CertificatesApiProxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
            }

            @Override
            public boolean checkCertificate(com.google.android.gms.common.GoogleCertificatesQuery certificateHash, ObjectWrapper callback) throws RemoteException {
                // Argument order must match what the receiving side reads: the query parcelable
                // first, then the callback binder.
                Parcel data = obtainInterfaceParcel();
                ParcelHelper.writeParcelable(data, certificateHash);
                ParcelHelper.writeStrongInterface(data, callback);
                // Code 5 selects checkCertificate on the remote side; a different number would
                // call another method or none.
                Parcel reply = transactAndRead(5, data);
                boolean result = ParcelHelper.readBoolean(reply);
                // The reply is recycled only after the boolean has been read out of it; reading
                // after recycle would use a reused parcel.
                reply.recycle();
                return result;
            }
        }

        /**
         * Passes null to the base constructor, which hands it to attachInterface as this stub's
         * interface descriptor.
         */
        protected CertificatesApiStub() {
            super(null);
        }
    }
}
