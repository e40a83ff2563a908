/*
 * Turns the screen back on whenever it goes off while the auto-screen-on preference is set. It
 * uses the kiosk delegate's shared wake lock only briefly, acquiring and then at once releasing
 * it.
 */
package kiosk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.core.BaseApplication;

public class ScreenOffReceiver extends BroadcastReceiver {
    /**
     * Because the wake lock has ACQUIRE_CAUSES_WAKEUP, acquiring it wakes the screen; releasing it
     * right away leaves the screen on but holds no lock. A lock still held is released first so
     * the acquire starts from a released state.
     */
    private void acquireWakeLockPulse(Context context) {
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        ScreenWakeLockManager screenWakeLockManager = (ScreenWakeLockManager) baseApplication.createService("kioskApplicationDelegate");
        if (screenWakeLockManager != null) {
            PowerManager.WakeLock wakeLock = screenWakeLockManager.getWakeLock(baseApplication);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Screen-off broadcasts are ignored when kiosk mode has been switched off in preferences.
        if (Intent.ACTION_SCREEN_OFF.equals(action) && AutoScreenOnPrefs.isAutoScreenOnEnabled()) {
            acquireWakeLockPulse(context);
        }
    }
}
