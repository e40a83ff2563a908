/*
 * Exercises the login screen and the mode menu through Robolectric, with requests going to the
 * server the base class starts. Each test builds a LoginActivity with openLogin, which waits until
 * the user spinner holds its two users. The test then drives the screen with logIn or
 * enterSettingsCode and reads the activity it started with nextScreen. Results are checked on the
 * screen, through toasts, visibility and started activities, and in AppPreferences, which a login
 * writes. Waiting goes through waitFor because server answers arrive from a background thread.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import app.res.ViewIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.activity.mode.LoginActivity;
import cz.belvanix.attendance.activity.mode.ModeMenuActivity;
import cz.belvanix.attendance.activity.mode.info.DivisionActivity;
import cz.belvanix.attendance.activity.settings.SettingsMenuActivity;
import cz.belvanix.attendance.view.ReaderEditText;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ScreenTestBase {

    /**
     * Builds and fully sets up the login screen, then waits until the spinner's adapter holds
     * exactly two users. logIn selects by position, so selecting before the list arrives would
     * pick nothing.
     */
    private LoginActivity openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner users = activity.findViewById(ViewIds.userSpinner);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        return activity;
    }

    /**
     * Waits first because login and settings checks answer asynchronously. peek leaves the intent
     * queued and getNextStartedActivity then takes it, so a later call sees only later starts.
     */
    private static String nextScreen(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fills the form in the order a user would: the user position in the spinner, the password,
     * then the click that sends the request.
     */
    private static void logIn(LoginActivity activity, int user, String password) {
        ((Spinner) activity.findViewById(ViewIds.userSpinner)).setSelection(user);
        ((EditText) activity.findViewById(ViewIds.passwordEdit)).setText(password);
        activity.findViewById(ViewIds.loginButton).performClick();
    }

    /**
     * Depth-first search that returns the first view of the type. The view itself is checked
     * before its children, so a matching container wins over its descendants; returns null if
     * nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loginByNameAndPasswordOpensModeMenu() {
        LoginActivity activity = openLogin();
        // Position 1 with "1234" is accepted by the seeded server. The stored user id "2" and the
        // mode rights, info on and service off, show what the login answer wrote.
        logIn(activity, 1, "1234");
        assertEquals(ModeMenuActivity.class.getName(), nextScreen(activity));
        assertEquals("2", AppPreferences.getUserId());
        assertTrue(AppPreferences.isInfoMode());
        assertFalse(AppPreferences.isServiceMode());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() {
        LoginActivity activity = openLogin();
        logIn(activity, 0, "wrong");
        // The error toast appears only after the server answers, so the test waits for any toast
        // before comparing its text; no activity may have been started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong login name or password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chipTypedIntoReaderDialogOrNfcTagLogsIn() {
        // NFC hardware, the NFC system feature and the app's "nfcEnabled" preference are all set
        // before openLogin, so the screen is created with NFC present and switched on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.getPreferencesName(), 0)
                .edit().putBoolean("nfcEnabled", true).commit();
        LoginActivity activity = openLogin();
        activity.findViewById(ViewIds.chipButton).performClick();
        // The reader field lives in the dialog the chip button opened, so it is found by type in
        // the latest dialog's decor view.
        ReaderEditText reader = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ReaderEditText.class);
        reader.setText("A0000000AD");
        // The Done action submits the typed code, as pressing Done on the keyboard would.
        reader.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ModeMenuActivity.class.getName(), nextScreen(activity));
        assertEquals("1", AppPreferences.getUserId());

        // A tag held to the phone while the reader dialog is open.
        AppPreferences.setUserId("");
        LoginActivity nfc = openLogin();
        nfc.findViewById(ViewIds.chipButton).performClick();
        byte[] id = {(byte) 0xA0, 0, 0, 0, (byte) 0xAD};
        // A mock tag with no technologies and no extras is dispatched through the shadow adapter;
        // it must log in as the same user "1" as the typed code.
        shadowOf(NfcAdapter.getDefaultAdapter(nfc)).dispatchTagDiscovered(Tag.createMockTag(id, new int[0], new Bundle[0], 0));
        assertEquals(ModeMenuActivity.class.getName(), nextScreen(nfc));
        assertEquals("1", AppPreferences.getUserId());
    }

    @Test
    public void settingsOpenOnlyWithOfflineCodeOrLicenceKey() {
        LoginActivity activity = openLogin();
        // "1234" is a user password, not a settings code, so it is refused with a toast and
        // nothing opens, while "9637" opens settings. Once a licence key is set, the key typed in
        // lower case also opens them, so that comparison ignores case.
        enterSettingsCode(activity, "1234");
        assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        enterSettingsCode(activity, "9637");
        assertEquals(SettingsMenuActivity.class.getName(), nextScreen(activity));
        AppPreferences.setLicenceKey("KEY-42");
        enterSettingsCode(activity, "key-42");
        assertEquals(SettingsMenuActivity.class.getName(), nextScreen(activity));
    }

    /**
     * Opens the settings dialog, types into its password field and confirms. It then idles the
     * main looper so the check's toast or started activity exists before the caller asserts.
     */
    private static void enterSettingsCode(Activity activity, String code) {
        activity.findViewById(ViewIds.settingsButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.settingsPasswordEdit)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void kioskLicenceShowsPinCheckboxAndRemembersPin() {
        // Licence type 1 is set before the screen is built, and with it the PIN checkbox shows
        // while the chip button is gone. Ticking the box before logging in makes the password be
        // kept in AppPreferences.
        AppPreferences.setLicenceType(1);
        LoginActivity activity = openLogin();
        CheckBox pin = activity.findViewById(ViewIds.pinCheckBox);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.chipButton).getVisibility());
        pin.performClick();
        logIn(activity, 1, "1234");
        assertEquals(ModeMenuActivity.class.getName(), nextScreen(activity));
        assertEquals("1234", AppPreferences.getPassword());
    }

    @Test
    public void modeMenuFollowsUserRights() {
        // Rights of a user with info mode only and no divisions, as a login answer sets them.
        AppPreferences.setInfoMode(true);
        AppPreferences.setServiceMode(false);
        AppPreferences.setUserDivCount(0);
        // The rights are written to AppPreferences before the menu is built.
        ModeMenuActivity menu = Robolectric.buildActivity(ModeMenuActivity.class).setup().get();
        RecyclerView list = ((PreferenceFragmentCompat) menu.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
        // Rows 0 to 2 of the preference list are checked by position. With a division count of 0,
        // clicking the first row shows a toast and opens nothing; once the count is 1, the same
        // row opens DivisionActivity, so the count is read on click.
        assertTrue(list.getChildAt(0).isEnabled());
        assertFalse(list.getChildAt(1).isEnabled());
        assertFalse(list.getChildAt(2).isEnabled());
        list.getChildAt(0).performClick();
        assertEquals("You have no divisions to show.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        AppPreferences.setUserDivCount(1);
        list.getChildAt(0).performClick();
        assertEquals(DivisionActivity.class.getName(), nextScreen(menu));
    }
}
