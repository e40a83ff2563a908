/*
 * Drives the terminal activity under Robolectric the way a user would. Each test sets the licence
 * type and preferences, builds the activity, clicks its rows and types chip codes into the chip
 * input. It then checks the shown texts, the latest dialog, the activities started and the events
 * that `server` from ScreenTestBase has recorded. The helpers write settings straight into the
 * preferences file the app reads, either before the terminal opens or between scans. They also
 * read the latest dialog through ShadowDialog, so each helper acts on whatever dialog was shown
 * last.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.res.ViewIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.activity.mode.LoginActivity;
import cz.belvanix.attendance.activity.terminal.ScreenSaverActivity;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;

@RunWith(RobolectricTestRunner.class)
public class TerminalScreenTest extends ScreenTestBase {

    /**
     * Opens the terminal (licence type two, which the server never grants) once its rows are bound,
     * with the permissions it asks for granted.
     */
    static TerminalActivity openTerminal() {
        return terminal().get();
    }

    /**
     * Returns the controller rather than the activity, so a test can also drive the lifecycle, as
     * the pause test does.
     */
    private static ActivityController<TerminalActivity> terminal() {
        // Set before the activity is built so that the licence type is already in place when
        // setup() runs the create, start and resume steps.
        AppPreferences.setLicenceType(2);
        // All three permissions are granted up front so the terminal has nothing to ask for;
        // compare the permissions test, where only the camera is granted and the other two are
        // requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TerminalActivity> terminal = Robolectric.buildActivity(TerminalActivity.class).setup();
        // A non-null tag on the arrival row is taken as the sign that the rows are bound; tests
        // that click rows straight after opening rely on this wait.
        waitFor(() -> terminal.get().findViewById(ViewIds.arrivalRow).getTag() != null);
        return terminal;
    }

    /**
     * Any value that is not a Boolean is cast to Integer, so a String or Long value throws
     * ClassCastException, and a null value fails when putInt unboxes it. Mode 0 is MODE_PRIVATE,
     * and commit() writes synchronously, so the value can be read at once.
     */
    static void setting(String key, Object value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppPreferences.getPreferencesName(), 0).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        editor.commit();
    }

    /**
     * Stands in for a chip reader: the code is typed into the field, then the Done action is
     * fired, which goes to the field's editor-action listener.
     */
    static void scan(TerminalActivity activity, String code) {
        EditText chip = activity.findViewById(ViewIds.chipInput);
        chip.setText(code);
        chip.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static String text(TerminalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Matches rows by the text of their label. A missing row fails with its name instead of
     * returning null and causing a NullPointerException later.
     */
    private View row(TerminalActivity activity, String name) {
        ViewGroup list = activity.findViewById(ViewIds.eventList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(ViewIds.label)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Assumes the marker background is a GradientDrawable with a colour state list; the default
     * colour of that list is the one compared.
     */
    private static int markerColour(View row) {
        return ((GradientDrawable) row.findViewById(ViewIds.colorMarker).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void terminalAsksForTheMissingPermissionsOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class).setup().get();
        // Only the two permissions that were not granted are requested, in this order; the granted
        // camera permission is left out.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Presses a button on the latest dialog, which must be an androidx AlertDialog, then idles the
     * main looper so that work posted by the click, such as opening the next dialog, runs before
     * the caller goes on.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void arrivalWithSeededChipIsRecordedAndShown() {
        TerminalActivity activity = openTerminal();
        // Lunch, Doctor and Business trip below the two presence rows; the invisible type is left out.
        assertEquals(3, ((ViewGroup) activity.findViewById(ViewIds.eventList)).getChildCount());
        assertEquals(Color.parseColor("#FFC107"), markerColour(row(activity, "Lunch")));
        assertEquals(Color.parseColor("#2196F3"), markerColour(row(activity, "Doctor")));
        // Choosing the arrival row before the scan selects the event type; the one recorded event
        // then carries wlType "1".
        activity.findViewById(ViewIds.arrivalRow).performClick();
        scan(activity, "1234567890");
        waitFor(() -> text(activity, ViewIds.messageTitle).length() > 0);
        assertEquals("Jan Novák", text(activity, ViewIds.messageTitle));
        assertEquals(1, server.events().size());
        assertEquals("1", server.events().get(0).get("wlType"));
    }

    @Test
    public void failedFirstSyncShowsTheStatusPanelWhoseButtonRetries() {
        AppPreferences.setLicenceType(2);
        // A loopback address on port 1, which the test expects nothing to answer, so the first
        // sync fails and the content view is hidden.
        AppPreferences.setServerUrl("http://127.0.0.1:1/attendance");
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class).setup().get();
        View sync = activity.findViewById(ViewIds.syncButton);
        waitFor(() -> activity.findViewById(ViewIds.contentView).getVisibility() == View.GONE);
        assertTrue(sync.isShown());

        // Pointing the URL back at the test server before the click makes the retry succeed, after
        // which the content view returns and the sync button hides.
        AppPreferences.setServerUrl(server.url());
        sync.performClick();
        waitFor(() -> activity.findViewById(ViewIds.arrivalRow).getTag() != null);
        waitFor(() -> activity.findViewById(ViewIds.contentView).isShown());
        assertFalse(sync.isShown());
    }

    @Test
    public void departureClosesTheArrivalAndShowsBothTimes() {
        TerminalActivity activity = openTerminal();
        activity.findViewById(ViewIds.arrivalRow).performClick();
        scan(activity, "ABCDEF1234");
        waitFor(() -> text(activity, ViewIds.messageTitle).length() > 0);
        activity.findViewById(ViewIds.departureRow).performClick();
        scan(activity, "ABCDEF1234");
        // A departure with the same chip fills dateEnd on the first event instead of adding a
        // second one, as the size check below confirms.
        waitFor(() -> !server.events().get(0).get("dateEnd").isEmpty());
        // A newline in the message body is taken to mean that both the arrival and the departure
        // times are shown.
        waitFor(() -> text(activity, ViewIds.messageBody).contains("\n"));
        assertEquals(1, server.events().size());
        assertEquals("Petra Svobodová", text(activity, ViewIds.messageTitle));
    }

    @Test
    public void scanWithoutRowOrWithWrongLengthIsRejected() {
        TerminalActivity activity = openTerminal();
        // No row is chosen yet, so the scan ends in the noEventSelected dialog, which the positive
        // button then dismisses.
        scan(activity, "1234567890");
        assertEquals(activity.getString(app.R.string.noEventSelected), dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);

        setting("chipCodeLenghtEnabled", true);
        // With the length check on and set to 8, the 10-character code below is refused with
        // invalidChipLength.
        setting("chipCodeLenght", 8);
        activity.findViewById(ViewIds.arrivalRow).performClick();
        scan(activity, "1234567890");
        assertEquals(activity.getString(app.R.string.invalidChipLength), dialogMessage());
        // Lets any delayed work run for a second before checking that no event reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, server.events().size());
    }

    @Test
    public void sameChipTwiceIsIgnoredWithDuplicateCheck() {
        setting("duplicitCodeCheckEnabled", true);
        TerminalActivity activity = openTerminal();
        activity.findViewById(ViewIds.arrivalRow).performClick();
        scan(activity, "1234567890");
        waitFor(() -> text(activity, ViewIds.messageTitle).length() > 0);
        activity.findViewById(ViewIds.departureRow).performClick();
        scan(activity, "1234567890");
        // The second scan of the same code is dropped even though departure is selected, so
        // dateEnd on the single event stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, server.events().size());
        assertEquals("", server.events().get(0).get("dateEnd"));
    }

    @Test
    public void pairDialogSendsTheEndDateWithTheNextScan() {
        TerminalActivity activity = openTerminal();
        // The Doctor row opens a dialog first; confirming it opens the pair dialog, whose date and
        // time buttons are read before it is confirmed too.
        row(activity, "Doctor").performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        Dialog pair = ShadowDialog.getLatestDialog();
        String date = ((TextView) pair.findViewById(ViewIds.dateButton)).getText().toString();
        String time = ((TextView) pair.findViewById(ViewIds.timeButton)).getText().toString();
        click(DialogInterface.BUTTON_POSITIVE);
        scan(activity, "5555AAAA55");
        waitFor(() -> server.events().size() == 1);
        Map<String, String> event = server.events().get(0);
        assertEquals("3", event.get("wlType"));
        // The dotted day.month.year text is rebuilt as year-month-day followed by the time, which
        // is the form dateEnd is expected to arrive in with wlType "3".
        String[] d = date.split("\\.");
        assertEquals(d[2] + "-" + d[1] + "-" + d[0] + " " + time, event.get("dateEnd"));
    }

    @Test
    public void pausedTerminalStopsItsLocationUpdates() {
        setting("geoEnabled", true);
        ActivityController<TerminalActivity> terminal = terminal();
        LocationManager locations = terminal.get().getSystemService(LocationManager.class);
        // With geoEnabled on, the resumed terminal has location listeners registered; pausing it
        // removes all of them.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        terminal.pause();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void idleOpensScreenSaverAndHiddenSequenceOpensLogin() {
        // With the connection hold on, the terminal turns Wi-Fi on when it comes up.
        setting("timerHoldConnectionEnabled", true);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        TerminalActivity activity = openTerminal();
        assertTrue(wifi.isWifiEnabled());
        // Forty-five idle seconds on the main looper are enough for the terminal to start the
        // screen saver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(ScreenSaverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(ViewIds.adminButtonB).performClick();
        activity.findViewById(ViewIds.clearButton).performClick();
        // getNextStartedActivity consumes what it returns, so null here means that B followed by
        // clear started nothing; only the sequence A, B, clear opens the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(ViewIds.adminButtonA).performClick();
        activity.findViewById(ViewIds.adminButtonB).performClick();
        activity.findViewById(ViewIds.clearButton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
