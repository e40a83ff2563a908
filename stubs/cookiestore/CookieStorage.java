// Stand-in for the cookie library's persistent store (outside code that can't be had): keeps
// nothing across runs.
package cookiestore;

import android.content.Context;

public class CookieStorage {
    public CookieStorage(Context context) {
    }
}
