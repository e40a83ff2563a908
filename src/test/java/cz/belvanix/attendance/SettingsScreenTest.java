/*
 * Checks the settings screens. Each test builds a preference activity with open, finds preferences
 * by key with pref and drives them by clicks, or with type for text settings, whose edit dialog is
 * filled and confirmed. Effects are checked in AppPreferences, toasts, dialogs, started intents
 * and window or lock-task state. Dialog steps idle the main looper so posted work finishes before
 * the asserts. Server checks and database sync run in the background, so their toasts are awaited
 * with waitFor.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import app.R;
import app.progress.ProgressFragment;
import app.support.AppPreferences;
import app.support.ModeResolver;
import cz.belvanix.attendance.activity.settings.AboutSettingsActivity;
import cz.belvanix.attendance.activity.settings.ChipSettingsActivity;
import cz.belvanix.attendance.activity.settings.DbSettingsActivity;
import cz.belvanix.attendance.activity.settings.KioskSettingsActivity;
import cz.belvanix.attendance.activity.settings.OrderSettingsActivity;
import cz.belvanix.attendance.activity.settings.PhotoSettingsActivity;
import cz.belvanix.attendance.activity.settings.ServerSettingsActivity;
import cz.belvanix.attendance.activity.settings.SettingsMenuActivity;
import cz.belvanix.attendance.activity.terminal.HomeProxyActivity;
import cz.belvanix.attendance.activity.terminal.ScreenSaverActivity;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;
import kiosk.AutoScreenOnPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends ScreenTestBase {
    /**
     * Builds, sets up and returns the activity. It stays resumed, since nothing here tears it
     * down.
     */
    private static <T extends FragmentActivity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * These preference screens put their fragment in android.R.id.content; the cast fails if that
     * fragment is not a PreferenceFragmentCompat.
     */
    private static Preference pref(FragmentActivity activity, String key) {
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference(key);
    }

    /** Opens the text setting's dialog, types the value and confirms it. */
    private static void type(FragmentActivity activity, String key, String value) {
        // The click opens the dialog through the main looper, so the looper is idled before the
        // latest dialog is taken. The second idle lets the change listener and any toast run.
        pref(activity, key).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so a dialog opened by the preceding click is showing, then clicks the given
     * button of the latest dialog.
     */
    private static void clickDialogButton(int button) {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the next started intent without waiting, which suits starts made at once by a click.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void serverScreenStoresTimeoutAndChecksTheServer() {
        SettingsMenuActivity menu = open(SettingsMenuActivity.class);
        pref(menu, "serverSettings").performClick();
        assertEquals(ServerSettingsActivity.class.getName(), nextScreen(menu));
        ServerSettingsActivity activity = open(ServerSettingsActivity.class);
        // "20000" is stored as an int and also shown as the summary. The server check then
        // succeeds against the running server, which a toast reports after a background request.
        type(activity, "timeoutConnection", "20000");
        assertEquals(20000, AppPreferences.getTimeoutConnection());
        assertEquals("20000", pref(activity, "timeoutConnection").getSummary());
        pref(activity, "serverCheck").performClick();
        waitFor(() -> text(R.string.serverCheckSuccessMessage).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void intSettingsAreCheckedAgainstTheirRange() {
        ServerSettingsActivity server = open(ServerSettingsActivity.class);
        // "5000" and "60000" are outside the read timeout's range and "abc" is not a number. Each
        // is refused with the invalid-value toast and the stored value stays 30000. The toast is
        // reset each round so the previous round's toast cannot satisfy the check. A chip code
        // length of "30" is refused and stays 10, while "12" is kept.
        for (String rejected : new String[]{"5000", "60000", "abc"}) {
            ShadowToast.reset();
            type(server, "timeoutRead", rejected);
            assertEquals(text(R.string.invalidValueMessage), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(30000, AppPreferences.getTimeoutRead());
        type(server, "timerHoldConnection", "90000");
        assertEquals(90000, AppPreferences.getTimerHoldConnection());

        ChipSettingsActivity chip = open(ChipSettingsActivity.class);
        type(chip, "chipCodeLenght", "30");
        assertEquals(10, AppPreferences.getChipCodeLength());
        type(chip, "chipCodeLenght", "12");
        assertEquals(12, AppPreferences.getChipCodeLength());
    }

    @Test
    public void serverCheckWithoutAServerShowsTheErrorOnly() {
        // Port 1 on the loopback address serves as a server that cannot be reached. After the
        // generic error toast, the looper is idled once more and the error must still be the
        // latest toast, so no success message follows it.
        AppPreferences.setServerUrl("http://127.0.0.1:1/attendance");
        ServerSettingsActivity activity = open(ServerSettingsActivity.class);
        pref(activity, "serverCheck").performClick();
        waitFor(() -> text(R.string.error_generic).equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertEquals(text(R.string.error_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void databaseIsSynchronisedAndDeletedOnlyAfterConfirm() {
        DbSettingsActivity activity = open(DbSettingsActivity.class);
        // Synchronising loads 5 records, seen through ModeResolver.getStatus().count. With version
        // type two set, deleting asks for confirmation: the negative button keeps all 5. The
        // positive button empties the data, shows a toast, starts TerminalActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and clears version type two.
        pref(activity, "synchronizeDatabase").performClick();
        waitFor(() -> text(R.string.databaseSynchronizedMessage).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, ModeResolver.getStatus().count);

        AppPreferences.setVersionTypeTwo();
        pref(activity, "deleteDatabase").performClick();
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, ModeResolver.getStatus().count);

        pref(activity, "deleteDatabase").performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, ModeResolver.getStatus().count);
        assertEquals(text(R.string.databaseDeletedMessage), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TerminalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AppPreferences.isVersionTypeTwo());
    }

    @Test
    public void cameraAndOrdersExcludeEachOther() {
        // Orders are switched on first; turning the camera on then switches orders off with a
        // toast, and turning orders on again does the reverse. The order screen is built anew so
        // it shows the current stored values.
        OrderSettingsActivity orders = open(OrderSettingsActivity.class);
        pref(orders, "ordersEnabled").performClick();
        PhotoSettingsActivity photos = open(PhotoSettingsActivity.class);
        pref(photos, "cameraEnabled").performClick();
        assertTrue(AppPreferences.isCameraEnabled());
        assertFalse(AppPreferences.isOrdersEnabled());
        assertEquals(text(R.string.ordersDisabledMessage), ShadowToast.getTextOfLatestToast());

        orders = open(OrderSettingsActivity.class);
        pref(orders, "ordersEnabled").performClick();
        assertTrue(AppPreferences.isOrdersEnabled());
        assertFalse(AppPreferences.isCameraEnabled());
        assertEquals(text(R.string.cameraDisabledMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chipCaseOptionsExcludeEachOther() {
        ChipSettingsActivity chip = open(ChipSettingsActivity.class);
        // After ticking upper case and then lower case, only lower case stays set, both in the
        // preferences and in the upper-case checkbox on the same screen.
        pref(chip, "chipCodeUpperCaseEnabled").performClick();
        pref(chip, "chipCodeLowerCaseEnabled").performClick();
        assertTrue(AppPreferences.isChipCodeLowerCaseEnabled());
        assertFalse(AppPreferences.isChipCodeUpperCaseEnabled());
        assertFalse(((CheckBoxPreference) pref(chip, "chipCodeUpperCaseEnabled")).isChecked());
    }

    @Test
    public void kioskModeLocksTheTaskAndKeepsTheScreenOn() {
        KioskSettingsActivity activity = open(KioskSettingsActivity.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        // Both flags are masked out of the window flags so unrelated flags do not matter. Turning
        // kiosk mode on must set both, and turning it off must clear both.
        int screenFlags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        pref(activity, "kioskModeEnabled").performClick();
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, manager.getLockTaskModeState());
        assertEquals(screenFlags, activity.getWindow().getAttributes().flags & screenFlags);
        assertTrue(AutoScreenOnPrefs.isAutoScreenOnEnabled());
        assertEquals("Screen pinning is not allowed for this app. Make the app the device owner to allow it.",
                ShadowToast.getTextOfLatestToast());

        // The screen-off receiver wakes the screen up again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The screen-off broadcast makes the receiver take a wake lock once and let it go again.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        assertFalse(wakeLock.isHeld());

        // The screen saver holds a lock of its own, which the pulse leaves alone; screens left
        // resumed by earlier tests may hold it too.
        PowerManager.WakeLock saverLock = ProgressFragment.getWakeLock(activity);
        // Releases every hold so the saver's own hold can be seen. Building ScreenSaverActivity
        // takes the lock, a screen-off pulse leaves it held, and pausing the saver releases it.
        while (saverLock.isHeld()) {
            saverLock.release();
        }
        ActivityController<ScreenSaverActivity> saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        assertTrue(saverLock.isHeld());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(saverLock.isHeld());
        // The saver turning kiosk mode on again leaves a single receiver: one more pulse.
        assertEquals(2, shadowOf(wakeLock).getTimesHeld());
        saver.pause();
        assertFalse(saverLock.isHeld());
        // The pulse count before kiosk mode is turned off. After that, a screen-off broadcast must
        // leave it unchanged, showing the receiver is gone.
        int pulses = shadowOf(wakeLock).getTimesHeld();

        pref(activity, "kioskModeEnabled").performClick();
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, manager.getLockTaskModeState());
        assertEquals(0, activity.getWindow().getAttributes().flags & screenFlags);
        assertFalse(AutoScreenOnPrefs.isAutoScreenOnEnabled());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(pulses, shadowOf(wakeLock).getTimesHeld());
    }

    @Test
    public void deviceAdminRefusedIsUncheckedOnReturn() {
        ActivityController<KioskSettingsActivity> controller = Robolectric.buildActivity(KioskSettingsActivity.class).setup();
        KioskSettingsActivity activity = controller.get();
        // Ticking the device admin option starts the system's add-device-admin request for a
        // result with request code 100. A cancelled result shows the exit toast, and after a pause
        // and resume the checkbox shows as unticked.
        pref(activity, "deviceAdminEnabled").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", request.intent.getAction());
        assertEquals(100, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(text(R.string.kioskExitMessage), ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertFalse(((CheckBoxPreference) pref(activity, "deviceAdminEnabled")).isChecked());
    }

    @Test
    public void aboutShowsVersionAndOpensTheWebsite() {
        AboutSettingsActivity activity = open(AboutSettingsActivity.class);
        // The version summary is "1.0", and the website row starts a VIEW intent whose data is the
        // vendor's page.
        assertEquals("1.0", pref(activity, "version").getSummary());
        pref(activity, "website").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://dochazka.vendor.example/", next.getDataString());
    }

    @Test
    public void resetDataIsOfferedInVersionTypeTwoAndGoesHome() {
        // Offline code 1234 appears in the menu's summary. The reset row is hidden until version
        // type two is set, and the menu is built again after the change. Clicking reset opens
        // HomeProxyActivity with FLAG_ACTIVITY_CLEAR_TASK and clears version type two.
        AppPreferences.setOfflineSettingsCode(1234);
        SettingsMenuActivity menu = open(SettingsMenuActivity.class);
        assertEquals("Offline code: 1234", pref(menu, "offlineCode").getSummary());
        assertFalse(pref(menu, "resetData").isVisible());

        AppPreferences.setVersionTypeTwo();
        menu = open(SettingsMenuActivity.class);
        assertTrue(pref(menu, "resetData").isVisible());
        pref(menu, "resetData").performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(HomeProxyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppPreferences.isVersionTypeTwo());
    }
}
