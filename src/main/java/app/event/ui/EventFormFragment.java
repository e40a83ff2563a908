/*
 * Form screen that collects an event type, a begin date and time and an optional end date and
 * time, then sends them as a task request of message type 10. onCreateView reads the chip id, name
 * and parent from the arguments, wraps four buttons in date and time pickers and hides the end
 * section. The end checkbox listener keeps that section's visibility and the endEnabled flag in
 * step, and the save listener reads the flag. onActivityCreated starts the task fragment and
 * loader 7, whose cursor of types fills the spinner. When the answer to type 10 comes back with
 * result 0, the parent's event history is deleted at its content URI and the activity finishes
 * with RESULT_OK.
 */
package app.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ResourceCursorAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.core.BaseApplication;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.support.AppPreferences;

import cz.belvanix.attendance.data.AttContentProvider;

import app.progress.ProgressFragment;
import datetime.DatePickerButton;
import datetime.TimePickerButton;

public class EventFormFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Empty until onCreateView copies them from the arguments; a missing argument key leaves null,
     * which the save request then sends as is.
     */
    private String chipId;
    private String workerName;
    private String parentId;

    private DatePickerButton beginDatePicker;
    private DatePickerButton endDatePicker;
    private TimePickerButton beginTimePicker;
    private TimePickerButton endTimePicker;
    private Spinner typeSpinner;
    private ViewGroup endDateContainer;
    /**
     * Mirrors the end checkbox; the save request carries dateEnd only while this is true.
     */
    private boolean endEnabled;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener saveClickListener;

    public EventFormFragment() {
        chipId = "";
        workerName = "";
        parentId = "";
        endEnabled = false;
        // Cancel sends nothing and closes the whole hosting activity, not just this fragment.
        cancelClickListener = view -> onCancelClicked(view);
        saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typeIntId = null;
                // With a cursor adapter the selected item is the type cursor moved to the chosen
                // row; it is null when the spinner has no adapter, which happens when the type
                // query returned no rows, and then wlType goes out as null.
                Cursor wlTypeCursor = (Cursor) typeSpinner.getSelectedItem();
                if (wlTypeCursor != null) {
                    typeIntId = wlTypeCursor.getString(wlTypeCursor.getColumnIndex("intId"));
                }

                Bundle params = new Bundle();
                params.putString("mChipId", chipId);
                params.putString("mName", workerName);
                params.putString("userId", AppPreferences.getUserId());
                params.putString("wlType", typeIntId);
                params.putString("parent", parentId);
                // The picker's date text and time text are joined by a single space into one
                // value.
                params.putString("dateBegin", beginDatePicker.getDate() + " " + beginTimePicker.getTime());
                if (endEnabled) {
                    // When the end is switched off the key is left out of the bundle entirely
                    // rather than sent empty.
                    params.putString("dateEnd", endDatePicker.getDate() + " " + endTimePicker.getTime());
                }
                // Message type 10 must match the code checked in onTaskResult and onTaskStarted,
                // which handle this request's answer.
                params.putInt("msgType", 10);
                // EventFormFragment.this is needed because a bare this would name the anonymous
                // listener, not the fragment that receives the task callbacks.
                startTask(params, EventFormFragment.this);
            }
        };
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Visibility and flag change together, so the form only sends an end date the user can
            // see.
            if (isChecked) {
                endDateContainer.setVisibility(View.VISIBLE);
                endEnabled = true;
            } else {
                endDateContainer.setVisibility(View.GONE);
                endEnabled = false;
            }
        }
    };

    private void onCancelClicked(View view) {
        requireActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(LayoutIds.eventForm, container, false);
        View saveButton = fragmentLayout.findViewById(ViewIds.saveButton);
        saveButton.setOnClickListener(saveClickListener);
        View cancelButton = fragmentLayout.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(cancelClickListener);
        // Arguments are read on every view creation, overwriting the constructor's empty defaults.
        Bundle eventParams = getArguments();
        if(eventParams != null) {
            chipId = eventParams.getString("mChipId");
            workerName = eventParams.getString("mName");
            parentId = eventParams.getString("parent");
        }
        // Pickers are rebuilt with each new view, so picker state from an earlier view is lost
        // with the old buttons.
        beginDatePicker = new DatePickerButton(getActivity(), (Button) fragmentLayout.findViewById(ViewIds.beginDateButton));
        endDatePicker = new DatePickerButton(getActivity(), (Button) fragmentLayout.findViewById(ViewIds.endDateButton));
        beginTimePicker = new TimePickerButton(getActivity(), (Button) fragmentLayout.findViewById(ViewIds.beginTimeButton));
        endTimePicker = new TimePickerButton(getActivity(), (Button) fragmentLayout.findViewById(ViewIds.endTimeButton));
        ((CheckBox) fragmentLayout.findViewById(ViewIds.endCheckBox)).setOnCheckedChangeListener(checkedChangeListener);
        ((CheckBox) fragmentLayout.findViewById(ViewIds.endCheckBox)).setChecked(false);
        typeSpinner = (Spinner) fragmentLayout.findViewById(ViewIds.typeSpinner);
        endDateContainer = (ViewGroup) fragmentLayout.findViewById(ViewIds.endContainer);
        // The container is hidden directly because setChecked(false) on a box that is already
        // unchecked fires no change callback.
        endDateContainer.setVisibility(View.GONE);
        return fragmentLayout;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // intId is what the save request sends as wlType and mName is the text each spinner row
        // shows; _id is kept because cursor adapters require that column.
        String[] projection = {"_id", "mName", "intId", "code", "endType"};
        // No selection or sort order is given, so every row at the config URI is offered, in the
        // provider's default order.
        return new CursorLoader(BaseApplication.getContext(), AttContentProvider.configUri, projection, null, null, null);
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle data) {
        super.onTaskResult(msgType, resultCode, data);
        // answer to the request sent with msgType 10
        if (msgType == 10) {
            // The dialog is dismissed for any result code, but only result 0 deletes and closes;
            // any other code leaves the form open for another try.
            dismissProgressDialog();
            if (resultCode == 0) {
                // The parent comes from the answer bundle, not from the parentId field.
                Uri uri = Uri.withAppendedPath(AttContentProvider.eventHistoryUri, data.getString("parent"));
                BaseApplication.getContext().getContentResolver().delete(uri, null, null);
                // The answer can arrive after the fragment has been detached, when there is no
                // activity left to finish.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type delivers an Object, so the cursor is cast here.
        populateTypeSpinner(loader, (Cursor) data);
    }

    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);
        if(msgType == 10) {
            // Only the save request shows progress; other message types go no further than the
            // superclass.
            showProgress();
        }
    }

    public void populateTypeSpinner(Loader loader, Cursor data) {
        // only the type loader (id 7) fills the spinner
        if(loader.getId() == 7 && data.getCount() != 0) {
            // An empty cursor leaves the spinner without an adapter, so nothing can be selected
            // and save sends a null type.
            String[] columns = new String[] {"mName"};
            int[] ids = new int[] {android.R.id.text1};
            // Column mName is bound to the stock text1 view of the simple spinner row; flags 0
            // turn off automatic requery.
            ResourceCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_spinner_item, data, columns, ids, 0);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        // initLoader reuses an existing loader with id 7 after recreation and delivers its last
        // cursor to onLoadFinished again.
        getLoaderManager().initLoader(7, null, this);
    }
}
