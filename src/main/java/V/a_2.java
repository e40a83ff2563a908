package V;

import app.gms.ipc.z_2;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.model.u0_2;

public abstract class a_2 extends BroadcastReceiver {
    private static Boolean a;

    // The result is cached after the first lookup
    public static boolean a(Context context) {
        z_2.i(context);
        if (a != null) {
            return a;
        }
        boolean enabled = u0_2.g(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
        a = enabled;
        return enabled;
    }

}
