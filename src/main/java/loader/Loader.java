package loader;

import android.os.Bundle;

import java.io.IOException;

import app.response.SoapResponseHandler;
import app.support.AppPreferences;

/**
 * Runs a task's request: the command is the "msgType" of the params, and the answer's fields are
 * written back into them.
 */
public class Loader {

    /**
     * The bundled answers of the local-responses mode need no connection.
     */
    public boolean requiresInternetConnection() {
        // Otherwise a network connection is needed.
        return !AppPreferences.useLocalResponses();
    }

    /**
     * Returns the result code of the answer.
     */
    public int load(Bundle params) throws IOException {
        // The params serve as the extras, so the answer's fields land in them; no callback is
        // passed.
        new SoapResponseHandler().onRequest(params.getInt("msgType"), params, null);
        return params.getInt("resultCode");
    }
}
