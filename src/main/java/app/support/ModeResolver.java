package app.support;

import android.database.Cursor;

import app.core.BaseApplication;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;
import cz.belvanix.attendance.data.AttContentProvider;

/**
 * The terminal's mode (the stored version type): the default mode, or version type two, which the
 * offline settings code opens from the home screen.
 */
public abstract class ModeResolver {

    /**
     * The terminal opens in version type two when a firm is known and the code is the offline
     * settings code; any other code gives null.
     */
    public static Class resolveActivity(String firm, String secretCode) {
        // The code is compared as text with the stored number's decimal form, so leading zeros or
        // spaces never match.
        if (firm.isEmpty() || !secretCode.equals(String.valueOf(AppPreferences.getOfflineSettingsCode()))) {
            return null;
        }
        // Stored before returning, so the mode holds even if the caller does not start the
        // activity.
        AppPreferences.setVersionTypeTwo();
        return TerminalActivity.class;
    }

    public static void clearMode() {
        AppPreferences.setVersionTypeDefault();
    }

    /**
     * After the data changed: without event types the terminal goes back to the default mode.
     */
    public static void resolve() {
        if (getStatus().count == 0) {
            clearMode();
        }
    }

    /**
     * The count is the number of event types the terminal offers.
     */
    public static StatusHolder getStatus() {
        StatusHolder status = new StatusHolder();
        // Each configTable row counts as one event type. Try-with-resources closes the cursor.
        try (Cursor cursor = BaseApplication.getContext().getContentResolver().query(AttContentProvider.configUri, null, null, null, null)) {
            status.count = cursor.getCount();
        }
        return status;
    }
}
