// Stand-in for the analytics library's logger (outside code that can't be had): warnings go to
// logcat under the library's tag.
package app.model;

import android.util.Log;

public final class f0_2
{
    public static void b(String message)
    {
        Log.w("GAv4", message);
    }
}
