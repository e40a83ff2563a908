// Stand-in for Play services' certificate query (outside code that can't be had): writes itself
// to the certificate check's parcel.
package com.google.android.gms.common;

import android.os.Parcelable;

public interface GoogleCertificatesQuery extends Parcelable {
}
