/*
 * Reports whether the campaign receiver component is enabled in the app's manifest. ManifestUtils
 * is asked once, and the answer is kept in a static field for the rest of the process.
 */
package V;

import app.gms.ipc.Preconditions;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.model.ManifestUtils;

public abstract class CampaignTrackingReceiver extends BroadcastReceiver {
    private static Boolean receiverEnabled;

    // The result is cached after the first lookup
    public static boolean isEnabled(Context context) {
        Preconditions.checkNotNull(context);
        // A null field means no lookup has been made yet. After the first call the stored answer
        // is returned, even if the manifest state changes later.
        if (receiverEnabled != null) {
            return receiverEnabled;
        }
        boolean enabled = ManifestUtils.isReceiverEnabled(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
        receiverEnabled = enabled;
        return enabled;
    }

}
