package app.callback;

/**
 * Handed to a request handler by whoever runs the request.
 */
public interface RequestCallback {
}
