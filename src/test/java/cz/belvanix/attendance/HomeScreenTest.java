/*
 * Drives the home screen, HomeProxyActivity, through Robolectric: how it is launched, relaunch
 * synchronisation, the two input dialogs and the menu buttons that start the terminal and lock
 * screens. enterInDialog idles the main looper before and after it confirms the dialog, so the
 * dialog exists and its click handlers have run before the test checks anything. Tests that rely
 * on background work wait on a condition, and the lock test advances main-looper time to check
 * that nothing closes on a timer.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.attendance.ui2.BlankFragment;
import app.res.StringIds;
import app.res.ViewIds;
import app.support.AppPreferences;
import app.support.ModeResolver;
import cz.belvanix.attendance.activity.terminal.HomeProxyActivity;
import cz.belvanix.attendance.activity.terminal.LockActivity;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;
import cz.belvanix.attendance.util.AttApp;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ScreenTestBase {
    private HomeProxyActivity home() {
        // setup() takes the activity through create, start and resume, so its buttons are ready to
        // click.
        return Robolectric.buildActivity(HomeProxyActivity.class).setup().get();
    }

    /** Clicks a home button that opens the input dialog, types the text and confirms. */
    private static void enterInDialog(HomeProxyActivity activity, int button, String text) {
        activity.findViewById(button).performClick();
        // The dialog is posted to the main looper, so the looper is idled before the latest dialog
        // is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.dialogInput)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherOpensThroughTheApplicationAndManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class is AttApp, and the launch intent resolves to
        // HomeProxyActivity.
        assertTrue(app instanceof AttApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeProxyActivity.class.getName(), launch.getComponent().getClassName());
        HomeProxyActivity activity = Robolectric.buildActivity(HomeProxyActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(ViewIds.terminalButton).isShown());
        assertEquals("Firm", ((TextView) activity.findViewById(ViewIds.firmNameText)).getText().toString());
    }

    @Test
    public void relaunchSynchronisesAndShowsTheFirm() {
        HomeProxyActivity activity = home();
        activity.findViewById(ViewIds.relaunchButton).performClick();
        // Synchronisation finishes asynchronously; the firm-updated toast signals that the firm
        // name and status have been refreshed.
        waitFor(() -> activity.getString(StringIds.firmUpdated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Belvanix s.r.o.", ((TextView) activity.findViewById(ViewIds.firmNameText)).getText().toString());
        assertEquals(5, ModeResolver.getStatus().count);
    }

    @Test
    public void offlineCodeOpensTheTerminalInVersionTypeTwo() {
        HomeProxyActivity activity = home();
        int code = AppPreferences.getOfflineSettingsCode();
        // A code one higher than the stored offline code is rejected: no activity starts and
        // version type two stays off.
        enterInDialog(activity, ViewIds.editNameButton, String.valueOf(code + 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.isVersionTypeTwo());

        // The right code switches to version type two, opens TerminalActivity and finishes the
        // home screen.
        enterInDialog(activity, ViewIds.editNameButton, String.valueOf(code));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TerminalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.isVersionTypeTwo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverUrlDialogShowsAndStoresTheUrl() {
        HomeProxyActivity activity = home();
        activity.findViewById(ViewIds.editCodeButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server URL dialog starts with the current URL filled in.
        assertEquals(server.url(), ((EditText) dialog.findViewById(ViewIds.dialogInput)).getText().toString());
        // Dismissing the dialog means the next getLatestDialog call returns the new dialog, not
        // this one.
        dialog.dismiss();
        enterInDialog(activity, ViewIds.editCodeButton, "http://10.0.0.5/attendance");
        assertEquals("http://10.0.0.5/attendance", AppPreferences.getServerUrl());
    }

    @Test
    public void menuOpensTerminalInDefaultModeAndLockScreenThatStaysOpen() {
        // Version type two is set first so the test can see that opening the terminal from the
        // menu resets it to the default mode.
        AppPreferences.setVersionTypeTwo();
        HomeProxyActivity activity = home();
        activity.findViewById(ViewIds.terminalButton).performClick();
        assertEquals(TerminalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.isVersionTypeTwo());

        activity.findViewById(ViewIds.lockButton).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen shows a BlankFragment as its content.
        LockActivity lockActivity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        assertTrue(lockActivity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BlankFragment);
        // Advancing three minutes of main-looper time shows that neither screen finishes because
        // of a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(lockActivity.isFinishing());
        assertFalse(activity.isFinishing());
    }
}
