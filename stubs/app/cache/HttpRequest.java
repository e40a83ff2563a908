// Stand-in for the network library's request (outside code that can't be had): keeps what it is
// sent with; nothing is sent.
package app.cache;

import core.RequestQueue;
import network.HttpMethod;
import network.ResponseListener;

public class HttpRequest {
    protected final String url;
    protected final String body;
    protected final HttpMethod method;

    public HttpRequest(RequestQueue requestQueue, String url, String body, ResponseListener listener, HttpMethod method) {
        this.url = url;
        this.body = body;
        this.method = method;
    }
}
