/*
 * Contract for objects that supply a single Uri on request.
 */
package analytics;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
}
