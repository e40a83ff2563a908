/*
 * Appends one line per event to a daily text file in a log folder under the app's external files
 * directory, but only while event logging is enabled in AppPreferences. Any storage problem, from
 * unmounted storage to a failed write, ends in a short toast instead of a thrown exception.
 */
package app.support;

import app.res.StringIds;
import app.core.BaseApplication;
import app.core.SystemUtils;

import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FileLogger {
    private static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, BaseApplication.getContext().getResources().getConfiguration().locale).format(new Date());
    }

    private static void showStorageError() {
        Toast.makeText(BaseApplication.getContext(), StringIds.storageError, Toast.LENGTH_SHORT).show();
    }

    public static void logEvent(String code, String eventName) {
        // Null and the two -1 values keep the WR, Error and Http parts out of the line.
        FileLogger.writeLogEntry(code, eventName, null, -1, -1);
    }

    /**
     * For code A1, event IN, no worker, error 3 and http 0, the line reads like "12:05:09 ; Chip:
     * A1 ; Event: IN ; Error: 3", with no Http part because 0 is skipped like -1.
     */
    public static void writeLogEntry(String code, String event, String workerId, int errorNumber, int httpCode) {
        if (!AppPreferences.isLogEventEnabled()) {
            return;
        }
        try {
            File directory;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showStorageError();
                return;
            }
            directory = BaseApplication.getContext().getExternalFilesDir(null);
            if (directory == null) {
                showStorageError();
                return;
            }
            directory = new File(directory, "log" + File.separator);
            directory.mkdirs();
            String text = formatDate("yyyy-MM-dd");
            // Append mode keeps earlier lines from the same day, and the date-based name starts a
            // new file each day.
            OutputStream outputStream = new FileOutputStream(new File(directory, text + ".txt"), true);
            text = formatDate("HH:mm:ss") + " ; Chip: " + code;
            // An event equal to the text "-1" is skipped like an empty one.
            if (!SystemUtils.isEmptyOrNull(event) && !event.equalsIgnoreCase(String.valueOf(-1))) {
                text = text + " ; Event: " + event;
            }
            if (!SystemUtils.isEmptyOrNull(workerId)) {
                text = text + " ; WR: " + workerId;
            }
            if (errorNumber != -1) {
                text = text + " ; Error: " + errorNumber;
            }
            if (httpCode != -1 && httpCode != 0) {
                text = text + " ; Http: " + httpCode;
            }
            text = text + "\n";
            try {
                outputStream.write(text.getBytes());
            } finally {
                outputStream.close();
            }
        } catch (Exception exception) {
            showStorageError();
        }
    }
}
