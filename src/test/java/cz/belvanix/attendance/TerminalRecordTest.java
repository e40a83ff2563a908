/*
 * Tests what follows a chip scan on the terminal's arrival row when the camera or orders are
 * switched on, as well as order paging and the screen saver's connection checks. openCamera and
 * arrivalOpens open the terminal and scan through helpers in TerminalScreenTest. The intent the
 * terminal started is kept in started, and the camera screen's controller in cameraScreen, so
 * later steps can hand back a result or drive the camera's lifecycle. Server events show whether a
 * record was sent, and the photos content URI shows what was stored.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.attendance.ui2.PhotoCaptureFragment;
import app.res.ViewIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.activity.terminal.CameraActivity;
import cz.belvanix.attendance.activity.terminal.OrderActivity;
import cz.belvanix.attendance.activity.terminal.ScreenSaverActivity;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;
import cz.belvanix.attendance.data.AttContentProvider;

@RunWith(RobolectricTestRunner.class)
public class TerminalRecordTest extends ScreenTestBase {
    /**
     * A new empty folder for each test, used as public external storage, so one test's photos are
     * not seen by another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Scans a chip on the arrival row and returns the screen the terminal opened for the record. */
    private static ShadowActivity.IntentForResult arrivalOpens(TerminalActivity terminal, String chip) {
        // The arrival row is clicked before the scan; the screen the terminal started for a result
        // is returned.
        terminal.findViewById(ViewIds.arrivalRow).performClick();
        TerminalScreenTest.scan(terminal, chip);
        return shadowOf(terminal).getNextStartedActivityForResult();
    }

    /** Opens the camera screen the terminal starts for a chip scanned on the arrival row. */
    private CameraActivity openCamera(TerminalActivity terminal, String chip) {
        // A front-facing camera at index 0 is registered so the photo screen has a camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // The app keeps photos next to the "files" folder; the host's own storage path holds
        // "files" too, so it gets one without.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.getRoot().toPath());
        // The started intent must target CameraActivity and carry the chip as "mChipId". It is
        // kept so its result can be delivered later, and the camera screen is built from that same
        // intent.
        started = arrivalOpens(terminal, chip);
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(chip, started.intent.getStringExtra("mChipId"));
        cameraScreen = Robolectric.buildActivity(CameraActivity.class, started.intent).setup();
        return cameraScreen.get();
    }

    /**
     * Set by openCamera and read later in the same test; JUnit makes a new instance for each test.
     */
    private ShadowActivity.IntentForResult started;
    private ActivityController<CameraActivity> cameraScreen;

    /** The camera that the photo screen holds open. */
    private static Camera openedCamera(CameraActivity screen) throws ReflectiveOperationException {
        // The camera sits in the private field "camera" of PhotoCaptureFragment and is read by
        // reflection from the fragment in android.R.id.content; if the field is renamed this
        // throws NoSuchFieldException.
        java.lang.reflect.Field field = PhotoCaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(screen.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void photoIsTakenStoredAndTheRecordSent() {
        AppPreferences.setCameraEnabled(true);
        TerminalActivity terminal = TerminalScreenTest.openTerminal();
        CameraActivity camera = openCamera(terminal, "1234567890");
        // There is no event before the shutter, and the button is disabled as soon as it is
        // clicked. Once the screen finishes there is exactly one event and a result of OK. There
        // is also a stored photo row with the person's name and a non-empty file.
        assertEquals(0, server.events().size());
        camera.findViewById(ViewIds.shutterButton).performClick();
        // No second picture while the first is being sent.
        assertFalse(camera.findViewById(ViewIds.shutterButton).isEnabled());
        waitFor(camera::isFinishing);
        assertEquals(1, server.events().size());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        try (Cursor photos = camera.getContentResolver().query(AttContentProvider.photosUri, null, null, null, null)) {
            assertTrue(photos.moveToFirst());
            assertEquals("Jan Novák", photos.getString(photos.getColumnIndex("mName")));
            assertTrue(new File(photos.getString(photos.getColumnIndex("path"))).length() > 0);
        }

        Intent result = shadowOf(camera).getResultIntent();
        // The camera's result intent is handed to the terminal under the original request, and
        // after idling the terminal's message title shows the person's name.
        shadowOf(terminal).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jan Novák", TerminalScreenTest.text(terminal, ViewIds.messageTitle));
    }

    @Test
    public void automaticPhotoNeedsNoClick() {
        AppPreferences.setCameraEnabled(true);
        // With automatic photos on, no click is made; the screen finishing alone yields one event
        // and one stored photo.
        TerminalScreenTest.setting("cameraAutoEnabled", true);
        CameraActivity camera = openCamera(TerminalScreenTest.openTerminal(), "1234567890");
        waitFor(camera::isFinishing);
        assertEquals(1, server.events().size());
        try (Cursor photos = camera.getContentResolver().query(AttContentProvider.photosUri, null, null, null, null)) {
            assertEquals(1, photos.getCount());
        }
    }

    @Test
    public void refusedPhotoRecordLeavesTheCameraUsable() throws ReflectiveOperationException {
        AppPreferences.setCameraEnabled(true);
        // Chip "0000000000" is refused by the server with "Unknown chip.". The latest dialog is
        // then no longer shown, the screen stays open, no photo is stored and the shutter is
        // enabled again.
        CameraActivity camera = openCamera(TerminalScreenTest.openTerminal(), "0000000000");
        camera.findViewById(ViewIds.shutterButton).performClick();
        waitFor(() -> "Unknown chip.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(camera.isFinishing());
        try (Cursor photos = camera.getContentResolver().query(AttContentProvider.photosUri, null, null, null, null)) {
            assertEquals(0, photos.getCount());
        }
        assertTrue(camera.findViewById(ViewIds.shutterButton).isEnabled());

        // Leaving the screen frees the camera for other apps; coming back opens it again.
        Camera held = openedCamera(camera);
        // The camera held before leaving must be released on stop. After start and resume, the
        // field holds a camera that is not released.
        cameraScreen.pause().stop();
        assertTrue(shadowOf(held).isReleased());
        cameraScreen.start().resume();
        assertFalse(shadowOf(openedCamera(camera)).isReleased());
    }

    /**
     * Waits until the orders arrive from the background request, then returns the list for checks
     * by position.
     */
    private static ListView waitForOrders(OrderActivity screen) {
        ListView list = screen.findViewById(ViewIds.ordersList);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static String firstCode(ListView list) {
        // Builds the row view for position 0 through the adapter, with no recycled view, to read
        // its code text.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.codeText)).getText().toString();
    }

    @Test
    public void pickedOrderGoesWithTheRecord() {
        AppPreferences.setOrdersEnabled(true);
        TerminalActivity terminal = TerminalScreenTest.openTerminal();
        // Chip "9876543210" with orders on opens OrderActivity, which lists all 5 orders. Clicking
        // position 1 finishes the screen with OK and sends the record with that order as its note.
        ShadowActivity.IntentForResult opened = arrivalOpens(terminal, "9876543210");
        assertEquals(OrderActivity.class.getName(), opened.intent.getComponent().getClassName());

        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, opened.intent).setup().get();
        ListView list = waitForOrders(screen);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.ordersContent).getVisibility());
        shadowOf(list).performItemClick(1);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Order Z002 Maintenance", server.events().get(0).get("note"));
    }

    @Test
    public void ordersArePagedByTheSetPageSize() {
        // A page size of 2 with 5 orders gives 3 pages, 2 + 2 + 1. Page 3 holds only Z005 and its
        // next button is disabled; back on page 2 the first code is Z003 and both buttons are
        // enabled. This screen is built without an intent.
        TerminalScreenTest.setting("orderPaginationEnabled", true);
        TerminalScreenTest.setting("orderPageCount", 2);
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = waitForOrders(screen);
        TextView label = screen.findViewById(ViewIds.pageLabel);
        View next = screen.findViewById(ViewIds.nextPageButton);
        View previous = screen.findViewById(ViewIds.previousPageButton);
        assertEquals("Page 1 of 3", label.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(previous.isEnabled());
        next.performClick();
        next.performClick();
        assertEquals("Page 3 of 3", label.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Z005", firstCode(list));
        assertFalse(next.isEnabled());
        previous.performClick();
        assertEquals("Page 2 of 3", label.getText().toString());
        assertEquals("Z003", firstCode(list));
        assertTrue(next.isEnabled() && previous.isEnabled());
    }

    /** Lets the clock run in half seconds until the condition holds; requests run in the background. */
    private static void runUntil(BooleanSupplier condition) {
        // At most 200 rounds of 500 ms of looper time, which is 100 simulated seconds; the real 50
        // ms sleep lets background requests finish. The condition is asserted at the end, so
        // running out of rounds fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void screenSaverMovesItsPanelAndRecoversWifiAfterFailedChecks() {
        // Hold-connection checks run every 1000 ms with the timer on. A passed check shows a
        // toast, and the bouncing panel's left margin turns positive as it moves.
        TerminalScreenTest.setting("timerHoldConnectionEnabled", true);
        TerminalScreenTest.setting("timerHoldConnection", 1000);
        ActivityController<ScreenSaverActivity> saverScreen = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        ScreenSaverActivity saver = saverScreen.get();
        String passed = saver.getString(app.R.string.connectionCheckPassed);
        runUntil(() -> passed.equals(ShadowToast.getTextOfLatestToast()));
        View panel = saver.findViewById(ViewIds.bouncingLayout);
        runUntil(() -> ((RelativeLayout.LayoutParams) panel.getLayoutParams()).leftMargin > 0);
        // The checks go on after the screen was paused and resumed.
        saverScreen.pause().resume();

        // Switching Wi-Fi off and pointing at an unreachable URL makes every check fail. First the
        // failure toast appears with no repair, then a repair toast while Wi-Fi is still off and
        // no restart has happened, then the restart toast with Wi-Fi on again.
        WifiManager wifi = saver.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        AppPreferences.setServerUrl("http://127.0.0.1:1/attendance");
        // Failures one to four are only counted, the fifth reconnects, the sixth restarts Wi-Fi.
        String restarted = saver.getString(app.R.string.wifiRestarted);
        BooleanSupplier repaired = () -> ShadowToast.showedToast(saver.getString(app.R.string.wifiReconnected))
                || ShadowToast.showedToast(saver.getString(app.R.string.wifiReassociated));
        runUntil(() -> ShadowToast.showedToast(saver.getString(app.R.string.connectionCheckFailed)));
        assertFalse(repaired.getAsBoolean());
        runUntil(repaired);
        assertFalse(ShadowToast.showedToast(restarted) || wifi.isWifiEnabled());
        runUntil(() -> restarted.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wifi.isWifiEnabled());

        // Once the screen is gone its panel no longer moves.
        saverScreen.pause().stop().destroy();
        // Margins are read from the same LayoutParams object after destroy; 30 seconds of looper
        // time must leave both unchanged.
        RelativeLayout.LayoutParams last = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        int left = last.leftMargin;
        int top = last.topMargin;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(left, last.leftMargin);
        assertEquals(top, last.topMargin);
    }
}
