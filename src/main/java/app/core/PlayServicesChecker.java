package app.core;

import android.content.Context;

import com.google.android.gms.common.m_2;

public abstract class PlayServicesChecker
{
    public static boolean isPlayServicesAvailable(Context context)
    {
        try
        {
            // Only a result of 0 counts as available. Any runtime failure is reported as
            // unavailable rather than thrown.
            return m_2.m().g(context) == 0;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }
}
