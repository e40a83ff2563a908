// Stand-in for the IPC library's parcel helper (outside code that can't be had): booleans as ints,
// parcelables after a presence flag, interfaces as their binders.
package app.aidl;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper
{
    public static boolean readBoolean(Parcel parcel)
    {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value)
    {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value)
    {
        if (value == null)
        {
            parcel.writeInt(0);
        }
        else
        {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value)
    {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
