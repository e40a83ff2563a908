// Stand-in for the cookie library's cookie jar (outside code that can't be had): keeps the
// session cookies that responses set and sends back those that match the request.
package cookies;

import java.util.ArrayList;
import java.util.List;

import cookiecache.CookieCache;
import cookiestore.CookieStorage;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class StoredCookieJar implements CookieJar {
    private final CookieCache cache;

    public StoredCookieJar(CookieCache cache, CookieStorage storage) {
        this.cache = cache;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cache.put(cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cache.all()) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
