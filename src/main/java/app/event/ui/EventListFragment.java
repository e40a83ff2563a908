/*
 * Lists one parent's events, read by loader 5 from the event history content URI for that parent,
 * newest start first. The local rows act as a cache. When the loader delivers none and autoLoad is
 * set, requestEvents starts a message type 6 task for the current filter range. autoLoad stays
 * cleared until that task reports success, so a failed request is not repeated automatically. The
 * filter dialog, the refresh button and a RESULT_OK return from the add or detail screens each
 * change the range, delete the cached rows or request again. The parent, chip id and worker name
 * come from the arguments, and the saved state can fill in the first two.
 */
package app.event.ui;

import app.adapters.EventListAdapter;
import app.core.BaseApplication;
import app.core.SystemUtils;
import datetime.DateFormatter;
import datetime.DatePickerButton;
import app.progress.ProgressFragment;
import app.res.LayoutIds;
import res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.support.AppPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;



import cz.belvanix.attendance.activity.mode.info.EventAddActivity;
import cz.belvanix.attendance.activity.mode.info.EventDetailActivity;
import cz.belvanix.attendance.data.AttContentProvider;

import java.util.Calendar;

public class EventListFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks {
    private String parentId = "";
    /**
     * The range start and end: a date text followed by a time such as " 00:00". applyFilter sets
     * both to null on reset.
     */
    private String filterStart;
    private String filterEnd;
    /**
     * Gates the fetch in populateList. requestEvents clears it, and a successful task or
     * applyFilter sets it again.
     */
    public boolean autoLoad = true;
    private String chipId = "";
    private String workerName  = "";
    /**
     * Chooses between the two queries in onCreateLoader. It is changed only by applyFilter, which
     * then restarts the loader.
     */
    private boolean showDeleted = false;

    private ViewGroup emptyView;
    private EventListAdapter eventAdapter;

    /**
     * Stays null until the filter dialog is first shown, and applyFilter uses that to decide
     * whether to read the checkbox.
     */
    private View filterDialogView;
    private DatePickerButton startDatePicker;
    private DatePickerButton endDatePicker;

    /**
     * Adding is allowed when there is no chip id or the version type is two; otherwise only a
     * toast is shown.
     */
    private void addEvent() {
        if (SystemUtils.isEmptyOrNull(chipId) || AppPreferences.isVersionTypeTwo()) {
            Intent intent = new Intent(getActivity(), EventAddActivity.class);
            intent.putExtra("mChipId", chipId);
            intent.putExtra("mName", workerName);
            intent.putExtra("parent", parentId);
            // Request code 0 is not checked in onActivityResult; only the result code matters
            // there.
            startActivityForResult(intent, 0);
        } else {
            Toast.makeText(BaseApplication.getContext(), StringIds.event_add_not_allowed, Toast.LENGTH_SHORT).show();
        }
    }

    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), ProgressFragment.getDialogTheme());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        filterDialogView = inflater.inflate(LayoutIds.dialog_event_filter, null);

        // setup current date
        Calendar now = Calendar.getInstance();
        String currentDate = now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DAY_OF_MONTH);
        startDatePicker = new DatePickerButton(getActivity(), currentDate, filterDialogView.findViewById(ViewIds.filter_from_button));
        // The end picker gets a null initial date, unlike the start picker.
        endDatePicker = new DatePickerButton(getActivity(), null, filterDialogView.findViewById(ViewIds.filter_to_button));

        builder.setTitle(StringIds.filter_title);
        builder.setPositiveButton(StringIds.button_ok, (dialog, id) -> onFilterConfirm(dialog, id));
        builder.setNegativeButton(StringIds.button_cancel, (dialog, id) -> onFilterCancel(dialog, id));
        builder.setView(filterDialogView);
        // Not cancelable, so the dialog closes only through OK, Cancel or the reset button.
        builder.setCancelable(false);
        Dialog dialog = builder.create();

        View btnFilterReset = filterDialogView.findViewById(ViewIds.filter_reset_button);
        // The reset button lives inside the custom view rather than being a dialog button, so it
        // has to dismiss the dialog itself.
        btnFilterReset.setOnClickListener(view -> onFilterReset(dialog, view));
        dialog.show();
    }

    /**
     * The filter fields and autoLoad are set before the cached rows are deleted. Any reload that
     * then finds no rows therefore requests the new range instead of the old one.
     */
    private void applyFilter(String start, String end) {
        if (filterDialogView != null) {
            CheckBox box = filterDialogView.findViewById(ViewIds.show_deleted_checkbox);
            // The checkbox is read only from a dialog that was shown; the restarted loader queries
            // with the new showDeleted.
            showDeleted = box.isChecked();
            getLoaderManager().restartLoader(5, null, this);
        }
        // On reset, both bounds become null and are later sent to the task as they are.
        filterStart = start;
        filterEnd = end;
        autoLoad = true;
        // remove cached events
        BaseApplication.getContext().getContentResolver().delete(Uri.withAppendedPath(AttContentProvider.eventHistoryUri, parentId), null, null);
    }

    private void onFilterConfirm(DialogInterface dialog, int id) {
        // For a picked start date S and end date E, the range becomes "S 00:00" to "E 23:59",
        // which covers both whole days.
        applyFilter(startDatePicker.getDate() + " 00:00", endDatePicker.getDate() + " 23:59");
        dialog.dismiss();
    }

    private static void onFilterCancel(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void onFilterReset(Dialog dialog, View view) {
        applyFilter(null, null);
        dialog.dismiss();
    }

    /**
     * For any request code, a RESULT_OK return deletes the cached rows and requests the current
     * range again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // remove cached events
            BaseApplication.getContext().getContentResolver().delete(Uri.withAppendedPath(AttContentProvider.eventHistoryUri, parentId), null, null);
            // Requests directly, so the fetch does not depend on autoLoad, which may be false
            // after an earlier failure.
            requestEvents(filterStart, filterEnd);
        }
    }

    /**
     * The row view's tag is the adapter's ViewHolder, which carries that row's intId and
     * objVersion. position and id are not used.
     */
    private void onEventItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        EventListAdapter.ViewHolder holder = (EventListAdapter.ViewHolder) view.getTag();
        intent.putExtra("intId", holder.intId);
        intent.putExtra("parent", parentId);
        intent.putExtra("mChipId", chipId);
        intent.putExtra("objVersion", holder.objVersion);
        intent.putExtra("mName", workerName);
        startActivityForResult(intent, 0);
    }

    private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> onEventItemClick(parent, view, position, id);

    private void onRefreshClick(View v) {
        requestEvents(filterStart, filterEnd);
    }

    public EventListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the add and filter menu items would never reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.event_list_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_event_list, container, false);

        Bundle param = getArguments();
        if (param != null) {
            parentId = param.getString("parent");
            chipId = param.getString("mChipId");
            workerName = param.getString("mName");
        }

        initToolbar(view.findViewById(ViewIds.toolbar));
        setLoadingView(view.findViewById(ViewIds.progress_view));

        // The saved parent and chip id are used only when the arguments left those fields null or
        // empty. The worker name is not saved.
        if (savedInstanceState != null) {
            if (parentId == null || parentId.length() < 1) {
                parentId = savedInstanceState.getString("parent");
            }
            if (chipId == null || chipId.length() < 1) {
                chipId = savedInstanceState.getString("mChipId");
            }
        }

        requireActivity().setTitle(workerName);

        // remove cached events
        if (savedInstanceState == null) {
            // The cache is cleared only on first creation. A recreated fragment keeps its rows and
            // so does not refetch.
            BaseApplication.getContext().getContentResolver().delete(Uri.withAppendedPath(AttContentProvider.eventHistoryUri, parentId), null, null);
        }

        emptyView = view.findViewById(ViewIds.empty_view);

        // The adapter starts without a cursor, and the loader supplies one through swapCursor. It
        // also receives parent, chip and name for its own use.
        eventAdapter = new EventListAdapter(getActivity(), null, 0);
        eventAdapter.parentId = parentId;
        eventAdapter.chipId = chipId;
        eventAdapter.workerName = workerName;
        ListView listEvents = view.findViewById(ViewIds.list_view);
        listEvents.setAdapter(eventAdapter);
        listEvents.setEmptyView(emptyView);
        listEvents.setOnItemClickListener(itemClickListener);

        //setup range for open events
        Calendar now = Calendar.getInstance();
        // The default range uses the same day number d for both ends. The start is formatted with
        // month m-1 and the end with month m, so the range starts one month value earlier than it
        // ends.
        int d= now.get(Calendar.DAY_OF_MONTH);
        int m = now.get(Calendar.MONTH);
        int y = now.get(Calendar.YEAR);

        filterStart = DateFormatter.format(y, m-1, d, 0, 0, "yyyy-MM-dd") + " 00:00";
        filterEnd = DateFormatter.format(y, m, d, 0, 0, "yyyy-MM-dd") + " 23:59";

        View btnRefresh = view.findViewById(ViewIds.refresh_button);
        btnRefresh.setOnClickListener(v -> onRefreshClick(v));

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Menu item ids are compared against ViewIds constants. Anything else goes to the
        // superclass.
        if (id == ViewIds.add_event) {
            addEvent();
            return true;
        } else if (id == ViewIds.filter) {
            showFilterDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * autoLoad stays false while the task runs and after a failure, so the empty cursors seen in
     * that time do not start more requests.
     */
    private void requestEvents(String start, String end) {
        // stop automatic loading until the request succeeds
        autoLoad = false;

        Bundle bundle = new Bundle();
        // The parent id travels under the key "wrId" here, not "parent".
        bundle.putString("wrId", parentId);
        bundle.putString("dateBegin", start);
        bundle.putString("dateEnd", end);
        bundle.putInt("msgType", 6);
        startTask(bundle, this);
    }

    /**
     * On failure the empty view is forced visible. In version type two the adapter's cursor is
     * also dropped, which clears the list.
     */
    @Override
    public void onTaskResult(int msgType, int result, Bundle data) {
        super.onTaskResult(msgType, result, data);
        switch (msgType) {
            case 6:
                dismissProgressDialog();
                if (result == 0) {
                    autoLoad = true;
                } else {
                    // don't repeat the request automatically
                    autoLoad = false;
                    emptyView.setVisibility(View.VISIBLE);
                    if (AppPreferences.isVersionTypeTwo()) {
                        // clear the event list
                        eventAdapter.swapCursor(null);
                    }
                }
                break;
        }
    }

    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);
        switch (msgType) {
            case 6:
                showProgress();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        getLoaderManager().initLoader(5, null, this);
    }

    /**
     * Both queries read the same parent URI sorted by "dateBeginX" descending. The hidden-deleted
     * query keeps only rows whose deleted value differs from "1".
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                "W._id",
                "C.mName",
                "mChipId",
                "wlType",
                "W.intId",
                "dateBegin",
                "dateEnd",
                "dateBeginX",
                "dateEndX",
                "deleted",
                "color",
                "objVersion"
        };

        Loader loader;
        if (showDeleted) {
            loader = new CursorLoader(BaseApplication.getContext(), Uri.withAppendedPath(AttContentProvider.eventHistoryUri, parentId), projection, null, null, "dateBeginX DESC");
        } else {
            loader = new CursorLoader(BaseApplication.getContext(), Uri.withAppendedPath(AttContentProvider.eventHistoryUri, parentId), projection, "deleted!=?", new String[]{"1"}, "dateBeginX DESC");
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The cursor is dropped here so the adapter does not keep using one the loader is about to
        // close.
        eventAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateList(loader, (Cursor) data);
    }

    public void populateList(Loader loader, Cursor data) {
        if (loader.getId() == 5) {
            // The loader closes the cursor it delivered before, and the adapter does not watch
            // it, so an empty result replaces it too.
            eventAdapter.swapCursor(data);
            // A null or empty cursor leaves the list on its empty view and may trigger a fetch
            // when autoLoad is set.
            if (data != null && data.getCount() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                if (autoLoad) {
                    // otherwise make sync request
                    requestEvents(filterStart, filterEnd);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("parent", parentId);
        outState.putString("mChipId", chipId);
    }
}
