/*
 * Owns the wake lock and the screen-off receiver that make up kiosk auto-screen-on, and the
 * application exposes it as its kiosk delegate. The receiver is registered on the Application and
 * at most one is held at a time. Each screen-off broadcast then pulses the lazily created wake
 * lock.
 */
package kiosk;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenWakeLockManager {
    /**
     * Created on first request and reused afterwards, so the receiver's acquire and release calls
     * always act on the same lock.
     */
    private PowerManager.WakeLock wakeLock;
    private ScreenOffReceiver screenOffReceiver;

    public PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            // full wake lock that also turns the screen on when acquired
            wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "wakeup");
        }
        return wakeLock;
    }

    /**
     * Default for the auto-screen-on preference when it has never been saved.
     */
    public boolean shouldHoldWakeLock() {
        return false;
    }

    /**
     * Restores the receiver at startup only if kiosk mode was left enabled.
     */
    public void registerIfAutoScreenOn(Application application) {
        if (AutoScreenOnPrefs.isAutoScreenOnEnabled()) {
            registerScreenOffReceiver(application);
        }
    }

    public void onAppStop(Application application) {
        unregisterScreenOffReceiver(application);
    }

    public void registerScreenOffReceiver(Application application) {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        // A receiver registered earlier is unregistered first, so one receiver at most is
        // registered.
        unregisterScreenOffReceiver(application);
        screenOffReceiver = new ScreenOffReceiver();
        application.registerReceiver(screenOffReceiver, intentFilter);
    }

    public void unregisterScreenOffReceiver(Application application) {
        // Setting the field to null makes repeated calls no-ops instead of unregistering a
        // receiver twice.
        if (screenOffReceiver != null) {
            application.unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }
}
