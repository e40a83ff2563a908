/*
 * Switches kiosk side effects on or off for a context: it saves the auto-screen-on preference and
 * registers or unregisters the screen-off receiver on the application. When the context is an
 * Activity, it also adds or clears the window flags that keep the screen on and show the window
 * over the lock screen.
 */
package kiosk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import app.core.BaseApplication;

public abstract class KioskModeHelper {
    public static void setKioskWindowFlags(Activity activity, boolean enable) {
        // keep screen on, show when locked, turn screen on, dismiss keyguard
        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            // Clears exactly the set of flags that enabling added, so disabling fully undoes it.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    public static void setKioskMode(Context context, boolean enable) {
        AutoScreenOnPrefs.setAutoScreenOnEnabled(enable);
        // The receiver is registered on the application, not the activity, so it keeps working
        // after the activity goes away.
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        ScreenWakeLockManager screenWakeLockManager = (ScreenWakeLockManager) baseApplication.createService("kioskApplicationDelegate");
        if (screenWakeLockManager != null) {
            if (enable) {
                // registerScreenOffReceiver first drops any earlier receiver, so repeated enables
                // leave one receiver registered.
                screenWakeLockManager.registerScreenOffReceiver(baseApplication);
            } else {
                screenWakeLockManager.unregisterScreenOffReceiver(baseApplication);
            }
        }
        if (context instanceof Activity) {
            setKioskWindowFlags((Activity) context, enable);
        }
    }
}
