// Stand-in for the analytics library's logger (outside code that can't be had): warnings go to
// logcat under the library's tag.
package app.model;

import android.util.Log;

public final class AnalyticsLog
{
    public static void warn(String message)
    {
        Log.w("GAv4", message);
    }
}
