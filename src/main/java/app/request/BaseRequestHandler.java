package app.request;

import android.os.Bundle;

import java.io.IOException;

import app.callback.RequestCallback;

/**
 * Runs one command; a response set before the call is parsed instead of asking the server.
 */
public abstract class BaseRequestHandler {
    /**
     * When set, onRequest parses this text instead of asking the server.
     */
    protected String response;

    /**
     * Writes the answer's fields into extras; Loader passes a null callback.
     */
    public abstract void onRequest(int cmd, Bundle extras, RequestCallback callback) throws IOException;
}
