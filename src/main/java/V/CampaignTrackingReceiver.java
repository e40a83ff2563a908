package V;

import app.gms.ipc.Preconditions;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.model.u0_2;

public abstract class a_2 extends BroadcastReceiver {
    private static Boolean a;

    // The result is cached after the first lookup
    public static boolean a(Context context) {
        Preconditions.checkNotNull(context);
        if (a != null) {
            return a;
        }
        boolean enabled = u0_2.g(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
        a = enabled;
        return enabled;
    }

}
