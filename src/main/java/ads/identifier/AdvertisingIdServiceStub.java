/*
 * Abstract binder stub for the advertising id service. asInterface turns an IBinder into the
 * interface by returning the local object when it runs in the same process, or by wrapping a
 * remote binder in a proxy.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

import app.aidl.BinderStubBase;

public abstract class AdvertisingIdServiceStub extends BinderStubBase implements AdvertisingIdService {

  public AdvertisingIdServiceStub() {
    super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  public static AdvertisingIdService asInterface(IBinder binder) {
    // A null binder yields null, not a proxy.
    if (binder == null) {
      return null;
    }
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    return iInterface instanceof AdvertisingIdService ? (AdvertisingIdService) iInterface
        : new AdvertisingIdServiceProxy(binder);
  }
}
