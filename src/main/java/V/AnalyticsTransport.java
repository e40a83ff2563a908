/*
 * Identifies a hit destination by a URI built from a path, and AnalyticsProducer compares these
 * URIs to keep a single transport per path.
 */
package V;

import analytics.UriProvider;
import app.gms.ipc.Preconditions;

import android.net.Uri;

public final class AnalyticsTransport extends o0.AnalyticsComponent implements UriProvider {
    private final o0.AnalyticsCore core;
    private final String path;
    private final Uri uri;

    public AnalyticsTransport(o0.AnalyticsCore core, String path) {
        this(core, path, true, false);
    }

    /**
     * An empty path is rejected first. Equal paths always give equal URIs, and addTransport relies
     * on that to find duplicates.
     */
    static Uri buildUri(String hitPath) {
        Uri.Builder uriBuilder;
        Preconditions.checkNotEmpty(hitPath);
        uriBuilder = new Uri.Builder();
        uriBuilder.scheme("uri");
        uriBuilder.authority("google-analytics.com");
        uriBuilder.path(hitPath);
        return uriBuilder.build();
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    private AnalyticsTransport(o0.AnalyticsCore core, String hitPath, boolean append, boolean flag) {
        super(core);
        Preconditions.checkNotEmpty(hitPath);
        this.core = core;
        this.path = hitPath;
        // The URI is built once here, so getUri() returns the same instance every time.
        this.uri = buildUri(hitPath);
    }

}
