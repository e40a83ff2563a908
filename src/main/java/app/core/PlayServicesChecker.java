/*
 * Reports whether Google Play services is usable: status 0 means success, and any runtime
 * exception counts as unavailable.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public abstract class PlayServicesChecker
{
    public static boolean isPlayServicesAvailable(Context context)
    {
        try
        {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }
}
