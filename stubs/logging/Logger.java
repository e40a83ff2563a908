// Stand-in for the logging library's logger (outside code that can't be had): writes to logcat.
package logging;

import android.app.Application;
import android.util.Log;

public class Logger {
    public void init(Application application) {
        Log.i("Logger", "started for " + application.getPackageName());
    }
}
