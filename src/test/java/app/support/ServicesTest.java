/*
 * Covers several support pieces under Robolectric: the keep-alive service's foreground
 * notification, the file event log, the error-report mail chooser, the permission helper and the
 * numeric keyboard's cancel key. The log test turns on logging and then mounts external storage,
 * so the order of its steps decides what gets written. Each test builds its own activity or
 * service from the shared Robolectric application.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.R;
import cz.belvanix.attendance.util.KeepAliveService;
import cz.belvanix.attendance.util.keyboard.ImeActionKeyboard;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepAliveServicePostsItsOngoingForegroundNotification() {
        // create() and then startCommand(0, 1) run the service up to the point where it posts its
        // foreground notification.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(4567, shadowOf(service).getLastForegroundNotificationId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.keep_alive_notification, notification.contentView.getLayoutId());
    }

    @Test
    public void eventLogIsWrittenOnlyWhenEnabledAndStorageIsThere() throws IOException {
        // The log directory sits under the app's external files directory.
        File log = new File(app.getExternalFilesDir(null), "log");
        FileLogger.logEvent("1234567890", "Arrival");
        // Logging is off by default, so nothing is written.
        assertFalse(log.exists());

        app.getSharedPreferences(AppPreferences.getPreferencesName(), 0).edit().putBoolean("logEventEnabled", true).commit();
        FileLogger.logEvent("1234567890", "Arrival");
        // With logging on but external storage not mounted, the logger shows the storage error
        // toast and writes no file.
        assertEquals(app.getString(R.string.storageError), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An event of "-1" writes a line that has only the time and the chip, as the first pattern
        // line below requires.
        FileLogger.logEvent("1234567890", "-1");
        FileLogger.writeLogEntry("ABCDEF1234", "Arrival", "101", 99, 500);
        // The test reads the first file in the log directory, which should hold both entries, each
        // ending in a newline.
        String text = new String(Files.readAllBytes(log.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.matches("\\d\\d:\\d\\d:\\d\\d ; Chip: 1234567890\n"
                + "\\d\\d:\\d\\d:\\d\\d ; Chip: ABCDEF1234 ; Event: Arrival ; WR: 101 ; Error: 99 ; Http: 500\n"));
    }

    @Test
    public void errorReportGoesToTheDefaultAddressThroughAChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The mail goes through a chooser, so the started activity wraps the actual send intent in
        // EXTRA_INTENT.
        ErrorReportMailer.sendErrorMail(activity, "trace", "");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"info@mailer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body starts with the trace, then a space and a blank line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("trace \n\n"));
    }

    @Test
    public void onlyMissingPermissionsAreRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Only CAMERA is granted here, so the call returns false and requests just the other two
        // permissions.
        assertFalse(PermissionUtils.requestMissingPermissions(activity));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A single -1 result in the grant array is enough to make allGranted false.
        assertFalse(PermissionUtils.allGranted(new String[]{"a", "b", "c"}, new int[]{0, -1, 0}));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Once every permission is held, no request is needed and the helper reports true.
        assertTrue(PermissionUtils.requestMissingPermissions(activity));
        assertTrue(PermissionUtils.hasRequiredPermissions(activity));
    }

    @Test
    public void keyboardCancelKeyTakesTouchesJustBelowIt() {
        ImeActionKeyboard keyboard = new ImeActionKeyboard(app, R.xml.keyboard_numeric);
        Keyboard.Key digit = keyboard.getKeys().get(0);
        Keyboard.Key cancel = keyboard.getKeys().get(2);
        assertEquals(Keyboard.KEYCODE_CANCEL, cancel.codes[0]);
        // The cancel key also accepts a touch 5 pixels below its bottom edge, while a digit key
        // does not.
        assertTrue(cancel.isInside(cancel.x + 1, cancel.y + cancel.height + 5));
        assertFalse(digit.isInside(digit.x + 1, digit.y + digit.height + 5));
    }
}
