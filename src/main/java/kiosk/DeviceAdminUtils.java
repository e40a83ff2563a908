/*
 * Wraps DevicePolicyManager and KeyguardManager calls for this app's AdminReceiver component. Each
 * call uses the application context, except the activation request, which needs an Activity to
 * start the system admin screen. The request code it uses, 100, is the one
 * KioskController.onActivityResult checks.
 */
package kiosk;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.core.BaseApplication;
import app.core.SystemUtils;
import app.resources.StringIds;
import cz.tangosw.core.admin.utils.AdminReceiver;

public abstract class DeviceAdminUtils {
    public static void removeAdmin() {
        Context context = BaseApplication.getContext();
        ((DevicePolicyManager) context.getSystemService("device_policy")).removeActiveAdmin(new ComponentName(context, AdminReceiver.class));
    }

    /**
     * Any failure, such as the app not being device owner, is reported only by a short toast and
     * is not rethrown.
     */
    public static void clearDeviceOwner() {
        try {
            Context context = BaseApplication.getContext();
            ((DevicePolicyManager) context.getSystemService("device_policy")).clearDeviceOwnerApp(context.getPackageName());
        } catch (Exception e) {
            Toast.makeText(BaseApplication.getContext(), StringIds.deviceOwnerClearFailedMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAdminActive() {
        Context context = BaseApplication.getContext();
        return ((DevicePolicyManager) context.getSystemService("device_policy"))
                .isAdminActive(new ComponentName(context, AdminReceiver.class));
    }

    public static boolean isDeviceOwner() {
        Context context = BaseApplication.getContext();
        return ((DevicePolicyManager) context.getSystemService("device_policy")).isDeviceOwnerApp(context.getPackageName());
    }

    /**
     * KeyguardManager.isDeviceSecure exists only from API 23, so older devices fall back to
     * isKeyguardSecure.
     */
    public static boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) BaseApplication.getContext().getSystemService("keyguard");
        if (SystemUtils.isBelowApi23()) {
            return keyguardManager.isKeyguardSecure();
        }
        return keyguardManager.isDeviceSecure();
    }

    /**
     * Opens the system prompt that asks the user to activate this app as device admin, showing the
     * given explanation text. The result arrives in the activity's onActivityResult with request
     * code 100.
     */
    public static void requestAdminActivation(Activity activity, String explanation) {
        ComponentName componentName = new ComponentName(activity, AdminReceiver.class);
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
        intent.putExtra("android.app.extra.ADD_EXPLANATION", explanation);
        activity.startActivityForResult(intent, 100);
    }
}
