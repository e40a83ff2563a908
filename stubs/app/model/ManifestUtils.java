// Stand-in for the analytics library's manifest check (outside code that can't be had): tells
// whether the app declares the named broadcast receiver enabled (and exported when asked).
package app.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ManifestUtils
{
    public static boolean isReceiverEnabled(Context context, String className, boolean mustBeExported)
    {
        try
        {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
            return info.enabled && (!mustBeExported || info.exported);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
