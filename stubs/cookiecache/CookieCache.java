// Stand-in for the cookie library's in-memory cache (outside code that can't be had).
package cookiecache;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class CookieCache {
    final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public synchronized void put(Cookie cookie) {
        cookies.put(cookie.domain() + cookie.path() + cookie.name(), cookie);
    }

    public synchronized java.util.List<Cookie> all() {
        return new java.util.ArrayList<>(cookies.values());
    }
}
