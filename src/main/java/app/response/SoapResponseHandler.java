/*
 * Gets the response text for a command, then hands it to the response parser. When local responses
 * are enabled, the text is read from a bundled raw resource chosen by command code. Otherwise, if
 * the inherited response field is empty, a SOAP body is built and sent to the configured server
 * URL through SoapHttpHandler. The text is then stored in extras under "callerResponse" and parsed
 * with the application context.
 */
package app.response;

import android.content.Context;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import app.callback.RequestCallback;
import app.core.BaseApplication;
import app.core.SystemUtils;
import app.http.HttpHandler;
import app.request.BaseRequestHandler;
import app.res.ArrayIds;
import app.support.AppPreferences;

public class SoapResponseHandler extends BaseRequestHandler {

    // Picks the bundled response resource for a command code.
    private String selectResource(int cmd) throws IOException {
        // Codes 2, 8, 9, 11, 12, 13 and any unknown value all fall back to default_response.
        switch (cmd) {
            case 0: return readRawResource(ArrayIds.get_login_name);
            case 1: return readRawResource(ArrayIds.get_config);
            case 3: return readRawResource(ArrayIds.get_workers);
            case 4: return readRawResource(ArrayIds.get_time);
            case 5: return readRawResource(ArrayIds.check_user_login);
            case 6: return readRawResource(ArrayIds.event_history);
            case 7: return readRawResource(ArrayIds.who_is);
            case 10: return readRawResource(ArrayIds.add_event);
            case 14: return readRawResource(ArrayIds.get_orders);
            default: return readRawResource(ArrayIds.default_response);
        }
    }

    private static String readRawResource(int resId) throws IOException {
        return readResourceText(BaseApplication.getContext(), resId);
    }

    private static String readResourceText(Context context, int resId) throws IOException {
        // The text is decoded as UTF-8 in chunks of up to 1024 characters. The stream is closed in
        // the finally block even when reading throws.
        InputStream is = context.getResources().openRawResource(resId);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "utf-8"));
            int n;
            // read returns -1 only at end of stream; each pass copies exactly the n characters it
            // got.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        return writer.toString();
    }

    @Override
    public void onRequest(int cmd, Bundle extras, RequestCallback callback) throws IOException {
        HttpHandler handler = new SoapHttpHandler();
        // Local responses take priority: the resource replaces any response already held, and no
        // network call is made.
        if (AppPreferences.useLocalResponses()) {
            response = selectResource(cmd);
        } else if (SystemUtils.isEmptyOrNull(response)) {
            String requestBody = SoapBodyBuilder.buildBody(cmd, extras);
            response = handler.sendRequest(cmd, AppPreferences.getServerUrl(), requestBody, extras);
        }

        // Stored before parsing, so the raw text is already in extras when parseResponse reads
        // them.
        extras.putString("callerResponse", response);
        ResponseHandler.parseResponse(cmd, response, extras, BaseApplication.getContext());
    }
}
