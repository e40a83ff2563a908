/*
 * Runs the info-mode screens (divisions, workers, event history, detail and edit) and service mode
 * against the base class's test server. Each test first logs in, loads configuration and posts
 * records through the app's Loader, then opens screens and follows the intents they start. Lists
 * are read by forcing layout until the expected number of rows appears, because rows are filled
 * asynchronously. Event-type spinners follow a fixed mapping, seen in the saved events: position 0
 * sends type "1", position 2 sends "3" and position 3 sends "4". Several tests check that toasts
 * still arrive after a screen has been destroyed.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.res.ViewIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.activity.mode.info.DivisionActivity;
import cz.belvanix.attendance.activity.mode.info.EventDetailActivity;
import cz.belvanix.attendance.activity.mode.info.EventEditActivity;
import cz.belvanix.attendance.activity.mode.info.EventHistoryActivity;
import cz.belvanix.attendance.activity.mode.info.WorkerActivity;
import cz.belvanix.attendance.activity.mode.service.ServiceModeActivity;
import cz.belvanix.attendance.data.AttContentProvider;
import cz.belvanix.attendance.view.ReaderEditText;
import datetime.DateFormatter;
import loader.Loader;

@RunWith(RobolectricTestRunner.class)
public class InfoModeScreenTest extends ScreenTestBase {

    /** A request through the app's task loader, as a screen sends it. */
    private static Bundle request(int msgType, String... keysAndValues) throws IOException {
        // keysAndValues must alternate key and value; an odd count would read past the end of the
        // array.
        Bundle params = new Bundle();
        params.putInt("msgType", msgType);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The Loader runs synchronously here and writes its results back into params.
        new Loader().load(params);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static AppCompatActivity next(Activity from) throws ClassNotFoundException {
        // Waits for an activity start, takes that intent so the next call sees the following one,
        // and builds the target activity from it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends AppCompatActivity> cls = (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity activity, int id, int rows) {
        waitFor(() -> {
            ListView list = activity.findViewById(id);
            if (list != null) {
                // A ListView has no child rows until it is measured and laid out, so each poll
                // forces a 1000 by 2000 layout.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
            }
            // The wait ends only when the list exists and shows exactly the expected number of
            // rows.
            return list != null && list.getChildCount() == rows;
        });
        return activity.findViewById(id);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void divisionsWorkersAndHistoryOfAWorker() throws Exception {
        // Logs in as admin, loads configuration with command 1, then records one type-2 event at
        // 00:01 today.
        request(5, "loginName", "admin", "password", "admin");
        request(1);
        request(10, "mChipId", "1234567890", "wlType", "2", "dateBegin", DateFormatter.formatNow("yyyy-MM-dd 00:01"));
        AppCompatActivity divisions = Robolectric.buildActivity(DivisionActivity.class).setup().get();
        ListView list = list(divisions, ViewIds.workerList, 2);
        assertEquals("Office", text(list.getChildAt(0), ViewIds.nameText));
        // Clicking the first division opens its workers screen.
        list.performItemClick(list.getChildAt(0), 0, 0);

        AppCompatActivity workers = next(divisions);
        ListView workerList = list(workers, ViewIds.workerList, 2);
        assertEquals("Jan Novák", text(workerList.getChildAt(0), ViewIds.nameText));
        assertEquals("L", text(workerList.getChildAt(0), ViewIds.detailText));
        workerList.performItemClick(workerList.getChildAt(0), 0, 0);
        // Clicking the first worker opens that worker's event history.
        AppCompatActivity history = next(workers);

        // The filter menu item on the workers screen switches to a summary list of four rows, and
        // the title ends with the division name.
        shadowOf(workers).clickMenuItem(ViewIds.filter);
        ListView summary = list(workers, ViewIds.list_view, 4);
        assertTrue(workers.getTitle().toString().endsWith(" - Office"));
        // The second summary row is Lunch, with a count of 1 and a sum of 2.
        assertEquals("Lunch", text(summary.getChildAt(1), ViewIds.nameText));
        assertEquals("1", text(summary.getChildAt(1), ViewIds.countText));
        assertEquals("2", text(summary.getChildAt(1), ViewIds.sumText));

        ListView events = list(history, ViewIds.list_view, 1);
        assertEquals("Lunch", text(events.getChildAt(0), ViewIds.detailText));

        // Divisions that reload with no rows replace the cursor the loader closed.
        RuntimeEnvironment.getApplication().getContentResolver().delete(AttContentProvider.divisionsUri, null, null);
        // The adapter is taken before the reload so that its cursor can be checked after the
        // provider rows are deleted.
        CursorAdapter divisionRows = (CursorAdapter) list.getAdapter();
        waitFor(() -> divisionRows.getCursor().getCount() == 0);
        assertFalse(divisionRows.getCursor().isClosed());
    }

    @Test
    public void summaryRefreshAfterAFailedRequestShowsTheRows() throws Exception {
        request(5, "loginName", "admin", "password", "admin");
        request(1);
        // Opens the workers screen directly for division 10, as the divisions screen would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkerActivity.class).putExtra("parent", "10").putExtra("mName", "Office");
        AppCompatActivity workers = Robolectric.buildActivity(WorkerActivity.class, intent).setup().get();
        list(workers, ViewIds.workerList, 2);
        // Port 1 refuses connections, so the summary request fails and shows the generic error
        // toast.
        AppPreferences.setServerUrl("http://127.0.0.1:1/");
        shadowOf(workers).clickMenuItem(ViewIds.filter);
        waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the real URL is back, the refresh button reloads the summary and all four rows
        // appear.
        AppPreferences.setServerUrl(server.url());
        workers.findViewById(ViewIds.refresh_button).performClick();
        assertEquals("Lunch", text(list(workers, ViewIds.list_view, 4).getChildAt(1), ViewIds.nameText));
    }

    /** Leaves a screen whose request is under way; its answer still shows the toast. */
    private static void leaveBeforeTheAnswer(ActivityController<? extends Activity> screen, String toast) {
        // finish() and then the lifecycle steps bring the screen down to destroyed while its
        // request is still running.
        screen.get().finish();
        screen.pause().stop().destroy();
        // The toast comes from the request's answer, which must still arrive after the screen is
        // gone.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editorWithoutATypeAndAnswersAfterTheScreenIsLeft() throws Exception {
        request(5, "loginName", "admin", "password", "admin");
        request(1);
        request(10, "mChipId", "1234567890", "wlType", "2", "dateBegin", DateFormatter.formatNow("yyyy-MM-dd 00:01"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class)
                .putExtra("parent", "100").putExtra("intId", "1000").putExtra("mChipId", "1234567890").putExtra("mName", "Jan Novák");
        // Each pair gives a server URL and the toast expected when saving: an unreachable URL
        // gives the error, and the real server gives the saved message.
        String[][] answers = {{"http://127.0.0.1:1/", "Something went wrong."}, {server.url(), "The event was saved."}};
        for (String[] answer : answers) {
            AppPreferences.setServerUrl(answer[0]);
            ActivityController<EventEditActivity> edit = Robolectric.buildActivity(EventEditActivity.class, intent).setup();
            Spinner types = edit.get().findViewById(ViewIds.work_log_type_spinner);
            waitFor(() -> types.getAdapter() != null);
            // No type is selected for this event, so the spinner starts at position 0.
            assertEquals(0, types.getSelectedItemPosition());
            edit.get().findViewById(ViewIds.save_button).performClick();
            leaveBeforeTheAnswer(edit, answer[1]);
        }
        // Saving from position 0 stored type "1" on the server's first event.
        assertEquals("1", server.events().get(0).get("wlType"));

        // Command 6 loads the day's events for work record 100, from 00:00 to 23:59.
        request(6, "wrId", "100", "dateBegin", DateFormatter.formatNow("yyyy-MM-dd 00:00"), "dateEnd", DateFormatter.formatNow("yyyy-MM-dd 23:59"));
        ActivityController<EventDetailActivity> detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
        waitFor(() -> text(detail.get().getWindow().getDecorView(), ViewIds.name).equals("Presence"));
        shadowOf(detail.get()).clickMenuItem(ViewIds.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete and leaving the detail screen still ends with the deleted toast.
        leaveBeforeTheAnswer(detail, "The event was deleted.");
    }

    /** The history screen of Jan Novák, as the workers screen opens it. */
    private static AppCompatActivity history() {
        // The intent carries the worker's parent id, chip and name, as the workers screen would
        // send them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventHistoryActivity.class)
                .putExtra("parent", "100").putExtra("mChipId", "1234567890").putExtra("mName", "Jan Novák");
        return Robolectric.buildActivity(EventHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void eventDetailIsEditedAndDeleted() throws Exception {
        request(5, "loginName", "admin", "password", "admin");
        request(1);
        request(10, "mChipId", "1234567890", "wlType", "2", "dateBegin", DateFormatter.formatNow("yyyy-MM-dd 00:01"));
        AppCompatActivity history = history();
        ListView events = list(history, ViewIds.list_view, 1);
        events.performItemClick(events.getChildAt(0), 0, 0);

        AppCompatActivity detail = next(history);
        waitFor(() -> text(detail.getWindow().getDecorView(), ViewIds.name).equals("Lunch"));
        // The detail screen shows the begin date in day.month.year form.
        assertEquals(DateFormatter.formatNow("dd.MM.yyyy 00:01"), text(detail.getWindow().getDecorView(), ViewIds.beginDate));
        shadowOf(detail).clickMenuItem(ViewIds.edit);

        AppCompatActivity edit = next(detail);
        Spinner types = edit.findViewById(ViewIds.work_log_type_spinner);
        waitFor(() -> types.getAdapter() != null);
        // The stored type "2" maps to spinner position 1.
        assertEquals(1, types.getSelectedItemPosition());
        types.setSelection(2);
        edit.findViewById(ViewIds.save_button).performClick();
        // Position 2 is saved as type "3"; the wait polls until the server's event shows it.
        waitFor(() -> server.events().get(0).get("wlType").equals("3"));
        // After saving, the editor opens the history screen.
        assertEquals(EventHistoryActivity.class.getName(), next(edit).getClass().getName());

        shadowOf(detail).clickMenuItem(ViewIds.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting marks the server's event with deleted set to "1" instead of removing it.
        waitFor(() -> server.events().get(0).get("deleted").equals("1"));
        assertEquals("The event was deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyFilterShowsDeletedRowsAndAddedEventsReload() throws Exception {
        request(5, "loginName", "admin", "password", "admin");
        request(1);
        String today = DateFormatter.formatNow("yyyy-MM-dd ");
        request(10, "mChipId", "1234567890", "wlType", "2", "dateBegin", today + "00:01");
        request(10, "mChipId", "1234567890", "wlType", "3", "dateBegin", today + "00:02");
        // Command 12 for event 1001 hides that event from the default history, so one row is shown
        // until deleted rows are included.
        request(12, "intId", "1001");
        AppCompatActivity history = history();
        ListView events = list(history, ViewIds.list_view, 1);
        assertEquals("Lunch", text(events.getChildAt(0), ViewIds.detailText));

        shadowOf(history).clickMenuItem(ViewIds.filter);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(ViewIds.show_deleted_checkbox)).setChecked(true);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        events = list(history, ViewIds.list_view, 2);
        assertEquals("Doctor", text(events.getChildAt(0), ViewIds.detailText));

        // A worker with a chip gets events added only in version type two.
        shadowOf(history).clickMenuItem(ViewIds.add_event);
        // Outside version type two, adding an event for this worker is refused with a toast.
        assertEquals("Events can't be added for this worker.", ShadowToast.getTextOfLatestToast());
        AppPreferences.setVersionTypeTwo();
        shadowOf(history).clickMenuItem(ViewIds.add_event);
        // The intent is peeked and kept because next() takes it, and receiveResult below needs
        // that same intent.
        Intent addIntent = shadowOf(history).peekNextStartedActivity();
        AppCompatActivity add = next(history);
        Spinner types = add.findViewById(ViewIds.typeSpinner);
        waitFor(() -> types.getAdapter() != null);
        // Position 3 is saved as type "4", the server's third event.
        types.setSelection(3);
        add.findViewById(ViewIds.saveButton).performClick();
        waitFor(add::isFinishing);
        assertEquals("4", server.events().get(2).get("wlType"));
        // Sending RESULT_OK back to the history screen makes it reload, and it now shows three
        // rows.
        shadowOf(history).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        events = list(history, ViewIds.list_view, 3);
        assertEquals("Business trip", text(events.getChildAt(0), ViewIds.detailText));
    }

    private static void chipDialog(ListView list, int row, int button, String typed) {
        // Clicking a row opens the chip dialog, where the test types into its reader field and
        // presses the given button.
        list.performItemClick(list.getChildAt(row), row, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LoginScreenTest.find(dialog.getWindow().getDecorView(), ReaderEditText.class).setText(typed);
        dialog.getButton(button).performClick();
    }

    @Test
    public void serviceModeAssignsAndRemovesChips() {
        AppCompatActivity service = Robolectric.buildActivity(ServiceModeActivity.class).setup().get();
        // Service mode lists four workers with their chips.
        ListView chips = list(service, ViewIds.workerList, 4);
        assertEquals("Eva Černá", text(chips.getChildAt(0), ViewIds.nameText));
        assertEquals("1234567890", text(chips.getChildAt(1), ViewIds.detailText));

        // A chip that is already assigned is refused with a toast.
        chipDialog(chips, 1, DialogInterface.BUTTON_POSITIVE, "ABCDEF1234");
        waitFor(() -> "Chip is already assigned.".equals(ShadowToast.getTextOfLatestToast()));
        chipDialog(chips, 1, DialogInterface.BUTTON_POSITIVE, "7777777777");
        // The list is looked up again because its rows are rebuilt after the chip changes.
        waitFor(() -> text(list(service, ViewIds.workerList, 4).getChildAt(1), ViewIds.detailText).equals("7777777777"));
        // The neutral button with empty text removes the worker's chip, leaving the detail text
        // empty.
        chipDialog(chips, 1, DialogInterface.BUTTON_NEUTRAL, "");
        waitFor(() -> text(list(service, ViewIds.workerList, 4).getChildAt(1), ViewIds.detailText).isEmpty());
    }
}
