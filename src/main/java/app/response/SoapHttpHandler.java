/*
 * An HttpHandler for SOAP calls. Its OkHttp client is a copy of the application's shared client.
 * Connect and read timeouts come from preferences and are applied in milliseconds, and the write
 * timeout comes from the inherited getWriteTimeout. Every command may be retried.
 */
package app.response;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.core.BaseApplication;
import app.http.HttpHandler;
import app.support.AppPreferences;

public class SoapHttpHandler extends HttpHandler {

    @Override
    protected OkHttpClient buildClient(int cmd) {
        // newBuilder keeps the shared client's connection pool and dispatcher, while the timeout
        // changes apply only to the client built here.
        OkHttpClient.Builder builder = BaseApplication.getHttpClient().newBuilder();
        long connectTimeoutMillis = getConnectTimeout(cmd);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        int readTimeoutMillis = getReadTimeout(cmd);
        return builder
                .connectTimeout(connectTimeoutMillis, timeUnit)
                .readTimeout(readTimeoutMillis, timeUnit)
                .writeTimeout(getWriteTimeout(cmd), timeUnit)
                .build();
    }

    @Override
    public boolean shouldRetry(int cmd, Bundle extras) {
        // Retry is allowed for any command code and any extras.
        return true;
    }

    public int getConnectTimeout(int cmd) {
        return AppPreferences.getTimeoutConnection();
    }

    public int getReadTimeout(int cmd) {
        return AppPreferences.getTimeoutRead();
    }
}
