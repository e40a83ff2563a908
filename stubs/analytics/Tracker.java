// Stand-in for the analytics library's tracker (outside code that can't be had): hands out
// sessions and sends nothing anywhere.
package analytics;

import android.content.Context;

public class Tracker {
    private static Tracker instance;

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public Session newSession(String name) {
        return new Session(name);
    }
}
