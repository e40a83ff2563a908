package cz.tangosw.core.admin.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component that the kiosk mode names when it asks for lock task rights.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
