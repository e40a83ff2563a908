/*
 * Shows one event from a parent's event history and lets the user edit or delete it from the
 * options menu. onCreateView reads the parent, event intId, chip id, name and object version from
 * the arguments. onActivityCreated then starts loader 5, which queries the parent's history URI
 * for that intId, and bindEvent fills the text views and keeps the raw extra dates, type and
 * loaded intId. Edit passes those values to EventEditActivity; delete asks for confirmation and
 * sends a task request of message type 12. On a result of 0 a toast is shown, the parent's history
 * is deleted at its content URI, the history screen is started again and this activity finishes.
 */
package app.event.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.core.BaseApplication;
import app.progress.ProgressFragment;
import app.res.LayoutIds;
import res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.support.AppPreferences;

import cz.belvanix.attendance.activity.mode.info.EventEditActivity;
import cz.belvanix.attendance.activity.mode.info.EventHistoryActivity;
import cz.belvanix.attendance.data.AttContentProvider;

import datetime.DateFormatter;

public class EventInfoFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks {
    private String parentId;
    /**
     * The argument intId is used only to select the event in the query; eventIntId is the value
     * read back from the cursor and is the one that edit and delete send.
     */
    private String eventIntIdArg;
    private String chipId;
    private String workerName;
    /**
     * Passed through unchanged to both the edit screen and the delete request.
     */
    private String objVersion;
    private ViewGroup rootView;
    /**
     * Null until bindEvent runs, so choosing edit before the load finishes starts the edit screen
     * with null values.
     */
    private String dateBeginX;
    private String dateEndX;
    private String wlType;
    private String eventIntId;

    private void showActionDialog() {
        // Not cancelable, so back or a tap outside cannot dismiss it; only yes, which sends the
        // delete, or no, which cancels, closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), ProgressFragment.getDialogTheme());
        builder.setMessage(StringIds.deleteQuestion)
                .setCancelable(false)
                .setPositiveButton(StringIds.yes, (dialog, which) -> onConfirmDelete(dialog, which))
                .setNegativeButton(StringIds.no, (dialog, which) -> onCancelDialog(dialog, which));
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openEditEvent() {
        Intent editEvent = new Intent(getActivity(), EventEditActivity.class);
        editEvent.putExtra("dateBeginX", dateBeginX);
        editEvent.putExtra("dateEndX", dateEndX);
        editEvent.putExtra("parent", parentId);
        editEvent.putExtra("wlType", wlType);
        editEvent.putExtra("intId", eventIntId);
        editEvent.putExtra("mChipId", chipId);
        editEvent.putExtra("objVersion", objVersion);
        editEvent.putExtra("mName", workerName);
        startActivityForResult(editEvent, 0);
    }

    private void bindEvent(Cursor cursor) {
        // Only the first row is bound; onEventLoaded calls this only when the cursor has rows.
        cursor.moveToFirst();
        dateBeginX = cursor.getString(cursor.getColumnIndex("dateBeginX"));
        dateEndX = cursor.getString(cursor.getColumnIndex("dateEndX"));
        wlType = cursor.getString(cursor.getColumnIndex("wlType"));
        eventIntId = cursor.getString(cursor.getColumnIndex("intId"));
        String beginDate = cursor.getString(cursor.getColumnIndex("dateBegin"));
        // dateBegin, dateBeginX, dateEnd and dateEndX are each rewritten from the yyyy-MM-dd HH:mm
        // pattern to dd.MM.yyyy HH:mm for display.
        beginDate = DateFormatter.reformat(beginDate, "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm");
        ((TextView) rootView.findViewById(ViewIds.beginDate)).setText(beginDate);
        String tempDate = cursor.getString(cursor.getColumnIndex("dateBeginX"));
        tempDate = DateFormatter.reformat(tempDate, "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm");
        ((TextView) rootView.findViewById(ViewIds.beginDateX)).setText(tempDate);
        String endDate = cursor.getString(cursor.getColumnIndex("dateEnd"));
        endDate = DateFormatter.reformat(endDate, "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm");
        ((TextView) rootView.findViewById(ViewIds.endDate)).setText(endDate);
        tempDate = cursor.getString(cursor.getColumnIndex("dateEndX"));
        tempDate = DateFormatter.reformat(tempDate, "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm");
        ((TextView) rootView.findViewById(ViewIds.endDateX)).setText(tempDate);
        // All three flags are read as ints and shown as no when 0 and as yes for any other value.
        int deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        int beginConfirmed = cursor.getInt(cursor.getColumnIndex("dateBeginS"));
        int endConfirmed = cursor.getInt(cursor.getColumnIndex("dateEndS"));
        if (deleted == 0) {
            ((TextView) rootView.findViewById(ViewIds.deleted)).setText(getString(StringIds.no));
        } else {
            ((TextView) rootView.findViewById(ViewIds.deleted)).setText(getString(StringIds.yes));
        }
        // A confirmation state is written only when its date text is non-empty, so an event
        // without an end keeps whatever the layout shows for the end state.
        if (cursor.getString(cursor.getColumnIndex("dateBegin")).length() > 0) {
            if (beginConfirmed == 0) {
                ((TextView) rootView.findViewById(ViewIds.beginState)).setText(getString(StringIds.no));
            } else {
                ((TextView) rootView.findViewById(ViewIds.beginState)).setText(getString(StringIds.yes));
            }
        }
        if(cursor.getString(cursor.getColumnIndex("dateEnd")).length() > 0) {
            if(endConfirmed == 0) {
                ((TextView) rootView.findViewById(ViewIds.endState)).setText(getString(StringIds.no));
            } else {
                ((TextView) rootView.findViewById(ViewIds.endState)).setText(getString(StringIds.yes));
            }
        }
        ((TextView) rootView.findViewById(ViewIds.name)).setText(cursor.getString(cursor.getColumnIndex("mName")));
        ((TextView) rootView.findViewById(ViewIds.beginTerm)).setText(cursor.getString(cursor.getColumnIndex("beginTermName")));
        ((TextView) rootView.findViewById(ViewIds.endTerm)).setText(cursor.getString(cursor.getColumnIndex("endTermName")));
        ((TextView) rootView.findViewById(ViewIds.note)).setText(cursor.getString(cursor.getColumnIndex("note")));
    }

    /**
     * The pressed button is not checked, since this is wired only to the positive button.
     */
    private void onConfirmDelete(DialogInterface dialog, int which) {
        sendDeleteRequest();
    }

    /**
     * Cancelling only closes the dialog; no request is sent.
     */
    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Message type 12 must match the code checked in onTaskResult and onTaskStarted.
     */
    private void sendDeleteRequest() {
        // The request sends the intId read from the cursor together with the object version from
        // the arguments and the user id from preferences.
        Bundle params = new Bundle();
        params.putString("intId", eventIntId);
        params.putString("parent", parentId);
        params.putString("mChipId", chipId);
        params.putString("mName", workerName);
        params.putString("objVersion", objVersion);
        params.putString("userId", AppPreferences.getUserId());
        params.putInt("msgType", 12);
        startTask(params, this);
    }

    private void onDeleted(Bundle data) {
        // The parent is taken from the answer bundle, and the same parent is passed on to the
        // history screen.
        Uri uri = Uri.withAppendedPath(AttContentProvider.eventHistoryUri, data.getString("parent"));
        BaseApplication.getContext().getContentResolver().delete(uri, null, null);
        Intent workerEvents = new Intent(getActivity(), EventHistoryActivity.class);
        workerEvents.putExtra("parent", data.getString("parent"));
        workerEvents.putExtra("mChipId", data.getString("mChipId"));
        workerEvents.putExtra("mName", data.getString("mName"));
        // With CLEAR_TOP, if a history screen is already in the task, the activities above it are
        // removed and it is started again with these extras.
        workerEvents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        requireActivity().startActivity(workerEvents);
        // The info activity is finished as well, so back does not return to the deleted event.
        requireActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.eventInfo, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(LayoutIds.eventInfo, container, false);
        // Kept so bindEvent can find the text views once the load finishes.
        rootView = (ViewGroup) fragmentLayout;
        Bundle eventParams = getArguments();
        if (eventParams != null) {
            parentId = eventParams.getString("parent");
            eventIntIdArg = eventParams.getString("intId");
            chipId = eventParams.getString("mChipId");
            workerName = eventParams.getString("mName");
            objVersion = eventParams.getString("objVersion");
        }
        return fragmentLayout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Edit opens the edit screen at once; delete only shows the confirmation dialog.
        if (id == ViewIds.edit) {
            openEditEvent();
            return true;
        } else {
            if (id == ViewIds.delete) {
                showActionDialog();
                return true;
            }
        }
        // Any other item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Table-qualified names such as W._id and C.mName go into the query as written and so
        // depend on the aliases the provider's query uses, while bindEvent reads every column back
        // by its unqualified name.
        String[] projection = {"W._id", "C.mName", "mChipId", "wlType", "W.intId", "dateBegin", "dateEnd", "dateBeginX", "dateEndX", "deleted", "beginTermName", "endTermName", "note", "dateBeginS", "dateEndS"};
        String selection = "W.intId=?";
        String[] selectionArgs = new String[]{eventIntIdArg};
        // The parent id is appended to the history URI as a path segment, the same form of URI
        // that onDeleted later deletes.
        Uri uri = Uri.withAppendedPath(AttContentProvider.eventHistoryUri, parentId);
        return new CursorLoader(BaseApplication.getContext(), uri, projection, selection, selectionArgs, null);
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle data) {
        super.onTaskResult(msgType, resultCode, data);
        // answer to the delete request sent with msgType 12
        if (msgType == 12) {
            // The progress dialog closes for any result code; a failed delete leaves the screen as
            // it was.
            dismissProgressDialog();
            if (resultCode == 0) {
                Toast.makeText(BaseApplication.getContext(), StringIds.eventDeleted, Toast.LENGTH_LONG).show();
                // onDeleted calls requireActivity, which throws once the fragment is detached, so
                // the detached case skips it while the toast still shows.
                if (getActivity() != null) {
                    onDeleted(data);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw callback type delivers an Object, so the cursor is cast here.
        onEventLoaded(loader, (Cursor) data);
    }

    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);
        // Only the delete request shows progress.
        if (msgType == 12) {
            showProgress();
        }
    }

    public void onEventLoaded(Loader loader, Cursor data) {
        // only the event loader (id 5) binds the views
        if (loader.getId() != 5 || data.getCount() == 0) {
            return;
        }

        bindEvent(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        // Uses the same id 5 that onEventLoaded accepts; initLoader reuses a loader kept across
        // recreation.
        getLoaderManager().initLoader(5, null, this);
    }
}
