/*
 * Runs kiosk mode for one activity, which must forward its lifecycle, key, focus and
 * activity-result callbacks here. onCreate must run first because it sets the DevicePolicyManager
 * that setKioskMode uses. Enabling pins the app with lock task, after a device owner has allowed
 * its own package, then saves the preference and applies window flags and the screen-off receiver
 * through KioskModeHelper. onResume re-applies the flags and receiver when the preference is set.
 * While lock task is active, volume keys are blocked and system dialogs are closed when focus is
 * lost.
 */
package kiosk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import app.core.BaseApplication;
import app.core.SystemUtils;
import app.resources.StringIds;
import cz.tangosw.core.admin.utils.AdminReceiver;

public class KioskController {
    /**
     * Only read in onWindowFocusChanged; when false, losing focus in kiosk mode no longer closes
     * system dialogs.
     */
    protected boolean autoLockEnabled = true;
    protected Activity activity;
    protected DevicePolicyManager devicePolicyManager;

    public KioskController(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only for volume up and volume down, and only while the activity is in lock task mode.
     */
    public boolean shouldBlockKey(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        return (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && isKioskEnforced();
    }

    public boolean isKioskEnforced() {
        return isInLockTaskMode();
    }

    public boolean isInLockTaskMode() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        boolean inLockTaskMode;
        if (SystemUtils.isBelowApi23()) {
            inLockTaskMode = activityManager.isInLockTaskMode();
        } else {
            // Both pinned (screen pinning by the user) and locked (allowed lock task) count as
            // kiosk mode; only LOCK_TASK_MODE_NONE does not.
            int lockTaskModeState = activityManager.getLockTaskModeState();
            inLockTaskMode = lockTaskModeState == ActivityManager.LOCK_TASK_MODE_PINNED
                    || lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED;
        }
        return inLockTaskMode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches DeviceAdminUtils.requestAdminActivation; any result other than OK, including
        // a cancelled prompt, shows the exit message.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            Toast.makeText(activity, StringIds.kioskExitMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        BaseApplication baseApplication = (BaseApplication) BaseApplication.getContext();
        // Fails fast when the application provides no kiosk delegate, since AutoScreenOnPrefs
        // would throw the same error a few lines later.
        if (baseApplication.createService("kioskApplicationDelegate") == null) {
            throw new IllegalStateException("Application does not extend CoreApp or does not provide valid KioskApplicationDelegate");
        }
        devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (AutoScreenOnPrefs.isAutoScreenOnEnabled()) {
            setKioskMode(true);
        }
    }

    public void onPause() {
    }


    /**
     * Restores only the window flags and the screen-off receiver; lock task itself is not
     * restarted here.
     */
    public void onResume() {
        if (AutoScreenOnPrefs.isAutoScreenOnEnabled()) {
            KioskModeHelper.setKioskMode(activity, true);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus in kiosk mode usually means a system panel opened, so the broadcast asks
        // the system to close it.
        if (!hasFocus && autoLockEnabled && isKioskEnforced()) {
            Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Any exception ends the call silently, before the preference and window flags are updated.
     */
    public void setKioskMode(boolean enable) {
        try {
            if (enable) {
                // When lock task is already active, the method returns before updating the
                // preference, flags or receiver.
                if (isKioskEnforced()) {
                    return;
                }
                // As device owner, the app allows its own package for lock task, which lets
                // isLockTaskPermitted report true below.
                if (DeviceAdminUtils.isDeviceOwner()) {
                    devicePolicyManager.setLockTaskPackages(new ComponentName(activity, AdminReceiver.class), new String[]{activity.getPackageName()});
                }
                // Below API 23, or when the package is not allowed, a warning is shown, but
                // startLockTask is still attempted.
                if (SystemUtils.isBelowApi23() || !devicePolicyManager.isLockTaskPermitted(activity.getPackageName())) {
                    Toast.makeText(activity, activity.getString(StringIds.lockTaskWarningPrefix) + activity.getString(StringIds.lockTaskWarningSuffix), Toast.LENGTH_SHORT).show();
                }
                activity.startLockTask();
            } else {
                activity.stopLockTask();
                if (DeviceAdminUtils.isDeviceOwner()) {
                    // An empty list removes the package's lock task permission again once lock
                    // task has stopped.
                    devicePolicyManager.setLockTaskPackages(new ComponentName(activity, AdminReceiver.class), new String[0]);
                }
            }
            // KioskModeHelper.setKioskMode writes the same preference again.
            AutoScreenOnPrefs.setAutoScreenOnEnabled(enable);
            KioskModeHelper.setKioskMode(activity, enable);
        } catch (Exception e) {
        }
    }
}
