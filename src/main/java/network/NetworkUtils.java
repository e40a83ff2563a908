/*
 * Reports whether the device has an active network that is connected, read from the
 * ConnectivityManager of the application context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.BaseApplication;

/**
 * Connection state of the device.
 */
public abstract class NetworkUtils {
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, and the answer is false.
        return info != null && info.isConnected();
    }
}
