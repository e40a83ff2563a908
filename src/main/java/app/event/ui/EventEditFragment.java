/*
 * Shows a form that creates or edits one event, with a start date and time, an optional end date
 * and time, and a work log type picked from a spinner. onCreateView reads the event's current
 * values from the arguments and builds the pickers. onActivityCreated then starts the task
 * fragment and loader 7, which fills the spinner from the configuration content URI and preselects
 * the saved type. Save packs the form into a message type 11 bundle for startTask. When
 * onTaskResult reports result 0 for that type, the parent's event history rows are deleted and the
 * history screen replaces this activity.
 */
package app.event.ui;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ResourceCursorAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;



import app.core.BaseApplication;
import app.progress.ProgressFragment;
import datetime.DatePickerButton;
import datetime.TimePickerButton;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.activity.mode.info.EventHistoryActivity;
import cz.belvanix.attendance.data.AttContentProvider;

public class EventEditFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Starts empty, but onCreateView replaces it with the "intId" argument, which is null when
     * arguments exist without that key.
     */
    private String intId = "";
    private String parentId = "";
    private String chipId;
    private String workerName;
    private String objVersion;
    private String startDateText;
    private String endDateText;
    /**
     * Holds the saved work log type that selectSavedItem matches against the end of each
     * configuration row's "intId".
     */
    private String workLogType;

    private DatePickerButton startDate;
    private TimePickerButton startTime;
    private DatePickerButton endDate;
    private TimePickerButton endTime;
    private Spinner spinner;
    private ViewGroup endDateContainer;
    /**
     * Mirrors the end date checkbox and decides whether the save bundle carries a "dateEnd" key at
     * all.
     */
    private boolean endDateEnabled = false;

    /**
     * Showing or hiding the end pickers and setting the flag happen together, so a hidden end date
     * is never sent.
     */
    private CompoundButton.OnCheckedChangeListener endDateCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                endDateContainer.setVisibility(View.VISIBLE);
                endDateEnabled = true;
            } else {
                endDateContainer.setVisibility(View.GONE);
                endDateEnabled = false;
            }
        }
    };

    private View.OnClickListener cancelListener = view -> onCancelClick(view);

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The spinner's adapter is a cursor adapter, so the selected item is the shared cursor
            // moved to the selected row, or null when populateSpinner set no adapter.
            Cursor cursor = (Cursor) spinner.getSelectedItem();
            String wlType = null;
            if (cursor != null) {
                // When nothing is selected, wlType stays null and is still put into the bundle.
                wlType = cursor.getString(cursor.getColumnIndex("intId"));
            }
            Bundle bundle = new Bundle();
            bundle.putString("intId", intId);
            bundle.putString("userId", AppPreferences.getUserId());
            bundle.putString("wlType", wlType);
            bundle.putString("mChipId", chipId);
            bundle.putString("mName", workerName);
            bundle.putString("objVersion", objVersion);
            bundle.putString("parent", parentId);
            // Date and time are joined with one space, the same shape onCreateView splits when it
            // reads "dateBeginX".
            bundle.putString("dateBegin", startDate.getDate() + " " + startTime.getTime());
            // With the box unchecked, the end pickers' values are ignored even if they were preset
            // from "dateEndX".
            if (endDateEnabled) {
                bundle.putString("dateEnd", endDate.getDate() + " " + endTime.getTime());
            }
            // Type 11 is the value that onTaskStarted and onTaskResult match to show and dismiss
            // progress for this save.
            bundle.putInt("msgType", 11);
            startTask(bundle, EventEditFragment.this);
        }
    };


    /**
     * Walks the whole cursor, so if several ids end with the saved type the last match wins. A
     * null workLogType matches no row.
     */
    private void selectSavedItem(Spinner spinner, Cursor cursor) {
        // This moves the same cursor the spinner adapter reads, and position counts rows from zero
        // in step with the spinner's item positions.
        cursor.moveToFirst();
        int position = 0;
        while (!cursor.isAfterLast()) {
            if (workLogType != null && cursor.getString(cursor.getColumnIndex("intId")).endsWith(workLogType)) {
                spinner.setSelection(position);
            }
            cursor.moveToNext();
            position++;
        }
    }

    /**
     * Deletes the parent's rows under the event history URI before the history screen opens, so
     * that screen starts without the old rows. Then it passes on parent, chip id and name from the
     * result bundle.
     */
    private void openHistory(Bundle data) {
        BaseApplication.getContext().getContentResolver().delete(Uri.withAppendedPath(AttContentProvider.eventHistoryUri, data.getString("parent")), null, null);

        Intent intent = new Intent(getActivity(), EventHistoryActivity.class);
        intent.putExtra("parent", data.getString("parent"));
        intent.putExtra("mChipId", data.getString("mChipId"));
        intent.putExtra("mName", data.getString("mName"));
        // CLEAR_TOP together with finish() keeps this editor off the back stack once the save has
        // succeeded.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }

    /**
     * Closes the activity without saving; no task is started.
     */
    private void onCancelClick(View view) {
        requireActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_event_edit, container, false);

        //set up save/cancel buttons
        View btn = view.findViewById(ViewIds.save_button);
        btn.setOnClickListener(saveListener);
        btn = view.findViewById(ViewIds.cancel_button);
        btn.setOnClickListener(cancelListener);

        spinner = (Spinner) view.findViewById(ViewIds.work_log_type_spinner);

        // Bundle.getString returns null for a missing key, so any absent argument leaves its field
        // null.
        Bundle param = getArguments();
        if (param != null) {
            intId = param.getString("intId");
            parentId = param.getString("parent");
            // The "X" variants are expected to hold a date and a time separated by a space, which
            // the splits below rely on.
            startDateText = param.getString("dateBeginX");
            endDateText = param.getString("dateEndX");
            workLogType = param.getString("wlType");
            chipId = param.getString("mChipId");
            objVersion = param.getString("objVersion");
            workerName = param.getString("mName");
        }

        // A null or empty start text builds the pickers without an initial value.
        if (startDateText == null || startDateText.length() == 0) {
            startDate = new DatePickerButton(getActivity(), view.findViewById(ViewIds.begin_date_button));
            startTime = new TimePickerButton(getActivity(), view.findViewById(ViewIds.begin_time_button));
        } else {
            // parts[0] seeds the date picker and parts[1] seeds the time picker; the text needs at
            // least one space for parts[1] to exist.
            String[] parts = startDateText.split(" ");
            startDate = new DatePickerButton(getActivity(), parts[0], view.findViewById(ViewIds.begin_date_button));
            startTime = new TimePickerButton(getActivity(), parts[1], view.findViewById(ViewIds.begin_time_button));
        }

        if (endDateText == null || endDateText.length() == 0) {
            endDate = new DatePickerButton(getActivity(), view.findViewById(ViewIds.end_date_button));
            endTime = new TimePickerButton(getActivity(), view.findViewById(ViewIds.end_time_button));
        } else {
            String[] parts = endDateText.split(" ");
            endDate = new DatePickerButton(getActivity(), parts[0], view.findViewById(ViewIds.end_date_button));
            endTime = new TimePickerButton(getActivity(), parts[1], view.findViewById(ViewIds.end_time_button));
        }

        // The listener is attached before setChecked(false), so it sees any change that call
        // makes.
        CheckBox include = view.findViewById(ViewIds.end_date_checkbox);
        include.setOnCheckedChangeListener(endDateCheckListener);
        include.setChecked(false);

        endDateContainer = view.findViewById(ViewIds.end_date_container);
        // The container is hidden here as well, because setChecked(false) on a box that is already
        // unchecked fires no listener.
        endDateContainer.setVisibility(View.GONE);

        return view;
    }

    /**
     * Only type 11 is handled. A non-zero result just dismisses progress and leaves the form open
     * for another try.
     */
    @Override
    public void onTaskResult(int msgType, int result, Bundle data) {
        super.onTaskResult(msgType, result, data);
        switch (msgType) {
            case 11:
                dismissProgressDialog();
                if (result == 0) {
                    Toast.makeText(BaseApplication.getContext(), StringIds.event_saved, Toast.LENGTH_LONG).show();
                    // The task can finish after the fragment has left its activity, and
                    // openHistory needs the activity to start and finish screens.
                    if (getActivity() != null) {
                        openHistory(data);
                    }
                }
                break;
        }
    }

    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);
        switch (msgType) {
            case 11:
                showProgress();
                break;
        }
    }

    /**
     * The task fragment is started before the loader. Loader id 7 is the same id that
     * populateSpinner checks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        getLoaderManager().initLoader(7, null, this);
    }

    /**
     * "intId" is read by both the save listener and selectSavedItem, and "mName" is the text the
     * spinner shows.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                "_id",
                "mName",
                "intId",
                "code",
                "endType"
        };
        return new CursorLoader(BaseApplication.getContext(), AttContentProvider.configUri, projection, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateSpinner(loader, (Cursor) data);
    }

    /**
     * With an empty cursor no adapter is set, so the spinner stays empty and save sends a null
     * wlType.
     */
    public void populateSpinner(Loader loader, Cursor data) {
        if (loader.getId() == 7) {
            if (data.getCount() != 0) {
                String[] from;
                from = new String[]{"mName"};
                int[] to = new int[]{android.R.id.text1};
                // mDataAdapter is an instance of SimpleCursorAdapter
                ResourceCursorAdapter mDataAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_spinner_item, data, from, to, 0);
                mDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(mDataAdapter);
                // The selection is made after setAdapter, so the positions refer to the rows the
                // adapter now holds.
                selectSavedItem(spinner, data);
            }
        }
    }
}
