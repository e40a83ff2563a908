package app.cache;

import core.RequestQueue;
import network.HttpMethod;
import network.ResponseListener;

/**
 * {@link HttpRequest} that is sent with the PUT method.
 */
public class PutRequest extends HttpRequest {
    /**
     * The body is a String sent as given, with no encoding applied here.
     */
    public PutRequest(
            final RequestQueue requestQueue,
            final String url,
            final String body,
            final ResponseListener listener
    ) {
        // Fixes the method to PUT; everything else is passed through unchanged to HttpRequest.
        super(requestQueue, url, body, listener, HttpMethod.PUT);
    }
}
