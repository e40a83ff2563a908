package app.http;

import android.os.Bundle;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request body to a URL and returns the answer's text; the HTTP status goes into the
 * extras as "httpStatusCode".
 */
public abstract class HttpHandler {
    /**
     * RequestBody.create encodes the body in this charset, so characters outside ISO-8859-1 cannot
     * be sent as they are.
     */
    private static final MediaType XML = MediaType.parse("text/xml; charset=ISO-8859-1");

    protected abstract OkHttpClient buildClient(int cmd);

    public boolean shouldRetry(int cmd, Bundle extras) {
        return false;
    }

    public int getReadTimeout(int cmd) {
        return 30000;
    }

    public int getWriteTimeout(int cmd) {
        // Defaults to the read timeout, so a subclass that changes only the read timeout changes
        // both.
        return getReadTimeout(cmd);
    }

    public String sendRequest(int cmd, String url, String body, Bundle extras) throws IOException {
        // The retry reuses this same Request.
        Request request = new Request.Builder().url(url).post(RequestBody.create(XML, body)).build();
        try {
            return execute(cmd, request, extras);
        } catch (IOException e) {
            // One more try for a command that allows it; a second failure is thrown.
            if (!shouldRetry(cmd, extras)) {
                throw e;
            }
            return execute(cmd, request, extras);
        }
    }

    private String execute(int cmd, Request request, Bundle extras) throws IOException {
        // try-with-resources closes the response, including when a non-2xx status throws.
        try (Response response = buildClient(cmd).newCall(request).execute()) {
            // The status is stored before the check, so it is present even when the call throws.
            extras.putInt("httpStatusCode", response.code());
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
