/*
 * Reads and writes the "pref_auto_screen_on" flag in default shared preferences. The kiosk
 * controller, mode helper and screen-off receiver all use it to decide whether kiosk mode should
 * be restored.
 */
package kiosk;

import android.preference.PreferenceManager;

import app.core.BaseApplication;

public abstract class AutoScreenOnPrefs {
    public static boolean isAutoScreenOnEnabled() {
        BaseApplication application = (BaseApplication) BaseApplication.getContext();
        // The kiosk delegate supplies the default used when the preference was never written; in
        // ScreenWakeLockManager that default is false.
        ScreenWakeLockManager screenWakeLockManager = (ScreenWakeLockManager) application.createService("kioskApplicationDelegate");
        if (screenWakeLockManager != null) {
            return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getBoolean("pref_auto_screen_on", screenWakeLockManager.shouldHoldWakeLock());
        }
        throw new IllegalStateException("Application does not extend CoreApp or does not provide valid KioskApplicationDelegate");
    }

    public static void setAutoScreenOnEnabled(boolean enable) {
        // apply writes asynchronously, but a read from the same preferences object right
        // afterwards already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit().putBoolean("pref_auto_screen_on", enable).apply();
    }
}
