// Stand-in for the analytics library's hit destination (outside code that can't be had): names
// it by a URI.
package V;

import android.net.Uri;

public interface Transport {
    Uri getUri();
}
