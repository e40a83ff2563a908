/*
 * Runs an attendance terminal screen where an operator picks an event row and a chip code is
 * submitted against it. Event types come from a cursor loader (id 7) and become two fixed
 * arrival/departure rows plus inflated secondary rows, each carrying an EventTag. A chip from the
 * reader field or the test button flows through submitChip into a Bundle. That Bundle goes to the
 * camera screen, the order screen, or a background task with msgType 10, and each result is shown
 * in the message panel for six seconds. onResume and onPause pair up wake and Wi-Fi locks, the
 * location tracker, the idle screen-saver timer and the minute clock thread.
 */
package app.attendance.ui2;

import app.res.ColorIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import datetime.DateFormatter;
import datetime.DatePickerButton;
import datetime.TimePickerButton;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.progress.ProgressFragment;
import color.ColorParser;
import androidx.core.content.ContextCompat;
import app.core.BaseApplication;
import app.core.SystemUtils;
import listener.AddressListener;
import location.LocationRequester;
import location.LocationTracker;
import app.support.AppPreferences;
import app.support.FileLogger;
import util.DialogThemes;
import util.FragmentChecks;

import cz.belvanix.attendance.activity.mode.LoginActivity;
import cz.belvanix.attendance.activity.terminal.CameraActivity;
import cz.belvanix.attendance.activity.terminal.OrderActivity;
import cz.belvanix.attendance.activity.terminal.ScreenSaverActivity;
import cz.belvanix.attendance.data.AttContentProvider;
import cz.belvanix.attendance.view.ReaderEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * Gets its event rows through the loader callbacks and its coordinates and address through the
 * location and address listeners. Background tasks go through startTask, and their progress comes
 * back through onTaskStarted and onTaskResult inherited from ProgressFragment.
 */
public class AttendanceFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks, LocationRequester.LocationListener, AddressListener {
    private ReaderEditText chipInput;
    private View firstEventRow;
    private View secondEventRow;
    private TextView messageTitle;
    private TextView messageBody;
    private TextView messageFooter;
    private ViewGroup messagePanel;
    private TextView longitudeView;
    private TextView latitudeView;
    private TextView addressView;
    private ImageView locationIcon;
    private ViewGroup statusPanel;
    private ViewGroup locationPanel;
    private TextView dateView;
    private TextView weekdayView;
    private ViewGroup eventList;
    /**
     * Holds every selectable row: both fixed main rows plus each inflated secondary row. It stays
     * null until populateEvents runs, and hasEvents treats null or empty as "no events".
     */
    private ArrayList eventRows;
    private DatePickerButton dateButton;
    private TimePickerButton timeButton;
    private TextView hintView;
    /**
     * aModeOn and abModeOn track the hidden A, AB, clear tap sequence handled by the three
     * listeners below.
     */
    private boolean aModeOn = false;
    private boolean abModeOn = false;
    private Thread clockThread = null;
    /**
     * True while a pair-date dialog is open or its date is confirmed. submitChip then sends
     * pendingDate as dateEnd for rows with a nonzero endType.
     */
    private boolean awaitingPair = false;
    /**
     * Read once when the fragment is constructed; onCreateView uses it to hide the typed input,
     * and refreshModeViews shows this captured value on the reader toggle.
     */
    private boolean readerMode = AppPreferences.isNfcEnabled();
    /**
     * Holds the date picker value and the time picker value joined by one space, set in
     * onPairConfirm and cleared by resetRunnable or submitChip.
     */
    private String pendingDate = "";
    /**
     * The last code read from the input field. While a result is shown, an identical code is
     * ignored; resetInputRunnable clears it six seconds after a message.
     */
    public String lastChipId = "";
    /**
     * True from showMessage until hideMessage, limiting the duplicate-code check to the time a
     * result is visible.
     */
    private boolean resultShown = false;
    /**
     * Camera, order and geo flags are reloaded from preferences by refreshModeViews on each
     * resume; until then camera defaults to on.
     */
    private boolean cameraEnabled = true;
    private boolean orderEnabled = false;
    private boolean locationEnabled = false;
    /**
     * Last known coordinates and address. They are only put into the submitted Bundle when
     * locationEnabled is set; before the first fix they are 0.0 and null.
     */
    private double longitude;
    private double latitude;
    private String address;
    private LocationTracker locationTracker;
    /**
     * Separate handlers let each timer (message hide, row reset, idle, last-chip reset) be
     * cancelled with removeCallbacks without touching the others. A no-argument Handler binds to
     * the looper of the constructing thread.
     */
    private Handler messageHandler = new Handler();
    private Handler timeoutHandler = new Handler();
    private Handler idleHandler = new Handler();

    private Handler lastChipResetHandler = new Handler();

    /**
     * Attached to the scroll view and to each row. Any touch restarts the idle countdown, and
     * returning false lets the touched view still handle the event.
     */
    private View.OnTouchListener touchListener = (view, event) -> onTouchActivity(view, event);
    /**
     * Undoes a row choice: clears the hint, deselects all rows and drops pair state. scheduleReset
     * posts it 10 seconds out, and a new row click removes the pending one.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            hintView.setText("");
            updateRowSelection(null);
            pendingDate = "";
            awaitingPair = false;
        }
    };
    /**
     * Only attached in showInput, so it handles typed or wedge-reader input. The text is
     * upper-cased and the field cleared before any check, so even rejected input leaves an empty,
     * focused field. Each path returns false, leaving the view's default editor-action handling in
     * place.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String chipCode = chipInput.getText().toString().toUpperCase(Locale.getDefault());
            clearInputText();
            // Example: the same code read again while its result panel is still visible is
            // dropped. Once hideMessage clears resultShown, or resetInputRunnable clears
            // lastChipId after six seconds, it is accepted again.
            if (AppPreferences.isDuplicitCodeCheckEnabled() && resultShown && chipCode.equalsIgnoreCase(lastChipId)) {
                return false;
            }
            // Recorded before the event check, so a code rejected for missing events or wrong
            // length still counts for the duplicate test.
            lastChipId = chipCode;
            if (!hasEvents()) {
                return false;
            }
            if (chipCode.length() != 0) {
                // A leading newline left by the reader is cut off, e.g. "\nAB12" becomes "AB12",
                // before the length is checked.
                if (chipCode.charAt(0) == '\n') {
                    chipCode = chipCode.substring(1, chipCode.length());
                }
                // Example: with the length check on and a configured length of 8, a 4-character
                // code shows the invalid-length error and is not submitted.
                if (AppPreferences.isChipCodeLengthEnabled() && chipCode.length() != AppPreferences.getChipCodeLength()) {
                    showErrorMessage(getString(StringIds.invalidChipLength));
                    return false;
                }
                submitChip(chipCode);
            }
            return false;
        }
    };
    private Runnable hideMessageRunnable = () -> hideMessage();
    /**
     * Fires after 45 seconds without touch when licence type two is active. It clears the hint,
     * deletes photos past their age limit on the main thread, then opens the screen saver.
     */
    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            hintView.setText("");
            deleteOldPhotos();
            Context context = getActivity();
            // The screen saver is started only while the context is still attached and the fragment
            // is not being removed.
            if (context != null && !isRemoving()) {
                Intent intent = new Intent(context, ScreenSaverActivity.class);
                context.startActivity(intent);
            }
        }
    };
    // Tapping A, then AB, then clear opens the login screen
    private View.OnClickListener clearListener = new View.OnClickListener() {
        // Reaching login needs both flags, which only happens when A was tapped and then AB; any
        // clear press resets the sequence either way.
        @Override
        public void onClick(View v) {
            if (aModeOn && abModeOn) {
                startLoginActivity();
            }
            aModeOn = false;
            abModeOn = false;
            hintView.setText("");
        }
    };
    /**
     * Tapping A after AB has been reached cancels the whole sequence instead of re-arming it.
     */
    private View.OnClickListener aListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!abModeOn) {
                aModeOn = true;
                hintView.setText("A");
            } else {
                aModeOn = false;
                abModeOn = false;
                hintView.setText("");
            }
        }
    };
    /**
     * AB only advances when A is already armed; tapped first it does nothing.
     */
    private View.OnClickListener abListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (aModeOn) {
                hintView.setText("AB");
                abModeOn = true;
            }
        }
    };

    /**
     * Reads the row's EventTag. endType 0 just arms the 10-second reset. endType 1 or 2 asks
     * whether to enter a pair date. Other values select the row with no timer. The pending reset
     * is removed first, so an older timer cannot deselect the new choice.
     */
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTag eventTag = (EventTag) v.getTag();
            clearInputText();
            timeoutHandler.removeCallbacks(resetRunnable);
            switch (eventTag.endType) {
                case 0:
                    scheduleReset();
                    break;
                case 1:
                case 2:
                    showPairQuestionDialog();
                    break;
                default:
                    break;
            }

            // Runs after the dialog call returns; the dialog is asynchronous, so the row is
            // already selected while the question is on screen.
            updateRowSelection(v);
        }
    };

    /**
     * Per-row data stored as the view's tag. baseType and endType drive styling and which dates
     * submitChip sends, and eventTypeId is sent as wlType. isEntry defaults to true until
     * bindEventRow sets it.
     */
    protected class EventTag {
        int baseType;
        int endType;
        String eventTypeId;
        String name;
        boolean selected;
        boolean isEntry;

        EventTag(int baseType, int endType, String eventTypeId, String name) {
            this.baseType = baseType;
            this.endType = endType;
            this.eventTypeId = eventTypeId;
            this.name = name;
            this.isEntry = true;
        }
    }

    /**
     * Background loop that refreshes the date views, then sleeps 60 seconds. An interrupt during
     * sleep restores the interrupt flag, so the next pass's check returns and ends the thread. Any
     * other exception is swallowed and the loop continues.
     */
    private class ClockTicker implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    refreshDateTimeAsync();
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Turns Wi-Fi on and, when the Wi-Fi network is not connected, asks the manager to reconnect.
     * It is used only when the hold-connection preference is on.
     */
    private void enableWifi() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getApplicationContext().getSystemService("wifi");
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        wifiManager.setWifiEnabled(true);
        if (!wifiInfo.isConnected()) {
            wifiManager.reconnect();
        }
    }

    /**
     * Inflates the terminal layout, caches every view the other methods update, and wires the
     * admin, clear, sync and login buttons. It starts with the no-location texts and a hidden
     * message panel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.terminalFragment, container, false);
        ((ScrollView) view.findViewById(ViewIds.scrollView)).setOnTouchListener(touchListener);
        hintView = (TextView) view.findViewById(ViewIds.hintText);
        ((TextView) view.findViewById(ViewIds.versionText)).setText(SystemUtils.getAppVersionName());
        chipInput = (ReaderEditText) view.findViewById(ViewIds.chipInput);
        // In reader mode the text field is hidden and gets no editor listener.
        if (readerMode) {
            hideInput();
        } else {
            showInput();
        }
        eventList = (ViewGroup) view.findViewById(ViewIds.eventList);
        ViewGroup firstRowGroup = (ViewGroup) view.findViewById(ViewIds.mainRows);
        firstEventRow = firstRowGroup.findViewById(ViewIds.arrivalRow);
        secondEventRow = firstRowGroup.findViewById(ViewIds.departureRow);
        messageTitle = (TextView) view.findViewById(ViewIds.messageTitle);
        messageBody = (TextView) view.findViewById(ViewIds.messageBody);
        messageFooter = (TextView) view.findViewById(ViewIds.messageFooter);
        messagePanel = (ViewGroup) view.findViewById(ViewIds.messagePanel);
        longitudeView = (TextView) view.findViewById(ViewIds.longitudeValue);
        latitudeView = (TextView) view.findViewById(ViewIds.latitudeValue);
        addressView = (TextView) view.findViewById(ViewIds.addressValue);
        locationIcon = (ImageView) view.findViewById(ViewIds.locationIcon);
        statusPanel = (ViewGroup) view.findViewById(ViewIds.statusPanel);
        locationPanel = (ViewGroup) view.findViewById(ViewIds.locationPanel);
        dateView = (TextView) view.findViewById(ViewIds.dateText);
        weekdayView = (TextView) view.findViewById(ViewIds.weekdayText);
        View aBtn = view.findViewById(ViewIds.adminButtonA);
        aBtn.setOnClickListener(aListener);
        View abBtn = view.findViewById(ViewIds.adminButtonB);
        abBtn.setOnClickListener(abListener);
        Button clearBtn = (Button) view.findViewById(ViewIds.clearButton);
        // Not focusable, so pressing clear does not pull focus away from the chip input.
        clearBtn.setFocusable(false);
        clearBtn.setOnClickListener(clearListener);
        // The parent class swaps between these two views in showLoadingView and showContent.
        setLoadingView(view.findViewById(ViewIds.loadingView));
        setContentView(view.findViewById(ViewIds.contentView));
        view.findViewById(ViewIds.syncButton).setOnClickListener(v -> onFirstLaunchClick(v));
        view.findViewById(ViewIds.loginNavButton).setOnClickListener(v -> onLoginNavClick(v));
        showNoLocation();
        hideMessage();
        setupOperatorButtons(view);
        return view;
    }

    /**
     * The operator row, with a test-chip button and a login button, exists only for version type
     * two; otherwise both the row and its separator are removed from layout.
     */
    private void setupOperatorButtons(View view) {
        ViewGroup operatorRow = (ViewGroup) view.findViewById(ViewIds.operatorRow);
        View separator = view.findViewById(ViewIds.operatorSeparator);
        if (AppPreferences.isVersionTypeTwo()) {
            operatorRow.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            View testButton = operatorRow.findViewById(ViewIds.testButton);
            ((TextView) testButton.findViewById(ViewIds.label)).setText(StringIds.testChip);
            testButton.setOnClickListener(v -> submitTestChip(v));
            operatorRow.findViewById(ViewIds.loginButton).setOnClickListener(v -> onLoginClick(v));
            ((TextView) operatorRow.findViewById(ViewIds.loginButton).findViewById(ViewIds
                .label)).setText(StringIds.login);
        } else {
            separator.setVisibility(View.GONE);
            operatorRow.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a fixed code through the same submitChip path a real scan takes, so it still needs a
     * selected row.
     */
    private void submitTestChip(View v) {
        submitChip("2d9ea5FC");
    }

    private void onLoginClick(View v) {
        startLoginActivity();
    }

    /**
     * Cancels the idle countdown first so the screen saver does not open over the login screen;
     * onResume restarts it on return.
     */
    private void startLoginActivity() {
        idleHandler.removeCallbacks(idleRunnable);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the locks acquired in onResume; the two callbacks must stay paired.
        getWakeLock(BaseApplication.getContext()).release();
        getWifiLock().release();
        // The screen saver countdown stops here; onResume starts it again.
        idleHandler.removeCallbacks(idleRunnable);
        // The tracker created in onResume is released whenever one exists.
        if (locationTracker != null) {
            // The tracker is switched with state 1, the counterpart of the state 0 used in
            // onResume, before it is released and dropped.
            locationTracker.setUpdateState(1, this);
            locationTracker.release();
            locationTracker = null;
        }
        // Interrupting ends the ClockTicker loop; nulling the field lets onResume start a fresh
        // thread.
        try {
            clockThread.interrupt();
            if (clockThread != null) {
                clockThread = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers this fragment for task callbacks. Events are only loaded under licence type two,
     * so otherwise eventRows stays null and hasEvents reports no events.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        if (AppPreferences.isLicenceTypeTwo()) {
            getLoaderManager().initLoader(7, null, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so locationEnabled holds the current preference before the tracker decision
        // below.
        refreshModeViews();
        getWakeLock(requireActivity()).acquire();
        getWifiLock().acquire();
        // && binds tighter than ||. A tracker is made when geo is on, or when licence type two is
        // active without version type two. Example: geo off, licence two, version two creates
        // none.
        if (locationEnabled || AppPreferences.isLicenceTypeTwo() && !AppPreferences.isVersionTypeTwo()) {
            locationTracker = new LocationTracker(BaseApplication.getContext());
            locationTracker.setUpdateState(0, this);
        }

        if (AppPreferences.isTimerHoldConnectionEnabled()) {
            enableWifi();
        }
        hintView.setText("");
        if (AppPreferences.isLicenceTypeTwo()) {
            // Starts the 45-second screen-saver countdown; resetIdleTimer restarts it on each
            // touch.
            idleHandler.postDelayed(idleRunnable, 45000L);
        }
        aModeOn = false;
        abModeOn = false;
        // Only one clock thread is kept; onPause interrupts it and clears the field.
        if (clockThread == null) {
            ClockTicker clockTicker = new ClockTicker();
            clockThread = new Thread(clockTicker);
            clockThread.start();
        }
        // Also focuses the chip field so reader input lands there on return.
        clearInputText();
    }

    @Override
    public void onAddressFound(String address) {
        // Stored for submitChip's address field; updateAddress shows the unknown text when it is
        // empty or null.
        this.address = address;
        updateAddress();
    }

    private void updateAddress() {
        addressView.setText(SystemUtils.isEmptyOrNull(address) ? getString(StringIds.addressUnknown) : address);
    }

    private void handleLocation(Location location) {
        // Fixes arriving after the fragment is inactive are dropped so no detached views are
        // touched.
        if ((location == null) || FragmentChecks.isFragmentInactive(this)) {
            return;
        }
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        updateLocationViews();
        // Starts a lookup for the new fix; its answer comes back through onAddressFound on this
        // fragment.
        new LocationRequester().request(BaseApplication.getContext(), location, this);
    }

    private void updateLocationViews() {
        longitudeView.setText(String.valueOf(longitude));
        latitudeView.setText(String.valueOf(latitude));
        if (SystemUtils.isEmptyOrNull(longitudeView.getText().toString())) {
            showNoLocation();
        }
        // The old address is replaced by the unknown text until the lookup for the new coordinates
        // answers.
        addressView.setText(getString(StringIds.addressUnknown));
    }

    @Override
    public void onLocationChanged(Location location) {
        handleLocation(location);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // Only rows with eventVisible equal to "1" are returned, in provider order since no sort
        // is given.
        String[] columns = {"_id", "mName", "intId", "code", "quick", "color", "endType", "baseType", "color"};
        return new CursorLoader(BaseApplication.getContext(), AttContentProvider.configUri, columns, "eventVisible=?", new String[]{"1"}, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onEventsLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Ignores other loader ids. An empty result starts the first-launch sync instead of building
     * rows.
     */
    public void onEventsLoaded(Loader loader, Cursor cursor) {
        if (loader.getId() == 7) {
            if (cursor.getCount() == 0) {
                sendFirstLaunch();
            } else {
                showContent();
                populateEvents(cursor);
            }
        }
    }

    /**
     * The task started here shows the loading view while running and the content view when it
     * ends.
     */
    private void sendFirstLaunch() {
        Bundle bundle = new Bundle();
        // msgType 1 matches the case 1 branches in onTaskResult and onTaskStarted.
        bundle.putBoolean("firstLaunch", false);
        bundle.putInt("msgType", 1);
        startTask(bundle, this);
    }

    private void onFirstLaunchClick(View v) {
        sendFirstLaunch();
    }

    private void onLoginNavClick(View v) {
        startLoginActivity();
    }

    /**
     * Reloads the camera, order and geo flags and repaints the status toggles. The coordinate,
     * address and location views are shown only when geo is on, and the status panel only when the
     * info-panel preference is on.
     */
    private void refreshModeViews() {
        boolean showStatus = AppPreferences.isInfoPanelEnabled();
        cameraEnabled = AppPreferences.isCameraEnabled();
        orderEnabled = AppPreferences.isOrdersEnabled();
        locationEnabled = AppPreferences.isGeoEnabled();
        styleToggle(ViewIds.cameraToggle, StringIds.camera, cameraEnabled);
        styleToggle(ViewIds.readerToggle, StringIds.reader, readerMode);
        styleToggle(ViewIds.geoToggle, StringIds.geo, locationEnabled);
        styleToggle(ViewIds.orderToggle, StringIds.orders, orderEnabled);
        setViewVisible(longitudeView, locationEnabled);
        setViewVisible(latitudeView, locationEnabled);
        setViewVisible(addressView, locationEnabled);
        setViewVisible(locationPanel, locationEnabled);
        setViewVisible(locationIcon, locationEnabled);
        setViewVisible(statusPanel, showStatus);
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the row list from scratch, clearing eventList so a reload does not duplicate rows.
     * A base-type-0 record fills both fixed rows, arrival as entry and departure as exit. Other
     * records each inflate a row with bottom spacing. Example: one base-type-0 record and two
     * others give four rows and mainCount 1.
     */
    private void populateEvents(Cursor cursor) {
        cursor.moveToFirst();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int textSize = AppPreferences.getEventTextSize();
        eventRows = new ArrayList();
        cursor.moveToFirst();
        eventList.removeAllViews();
        int mainCount = 0;
        while (!cursor.isAfterLast()) {
            if (cursor.getInt(cursor.getColumnIndex("baseType")) == 0) {
                bindEventRow(firstEventRow, cursor, true, getString(StringIds.arrival), textSize);
                setRowIcon(firstEventRow, DrawableIds.arrivalIcon);
                firstEventRow.setVisibility(View.VISIBLE);
                bindEventRow(secondEventRow, cursor, false, getString(StringIds.departure), textSize);
                setRowIcon(secondEventRow, DrawableIds.departureIcon);
                eventRows.add(firstEventRow);
                eventRows.add(secondEventRow);
                mainCount++;
            } else {
                View row = inflater.inflate(LayoutIds.eventRow, eventList, false);
                ((LinearLayout.LayoutParams) row.getLayoutParams())
                        .setMargins(0, 0, 0, (int) getResources().getDimension(DimenIds.rowSpacing));
                String name = cursor.getString(cursor.getColumnIndex("mName"));
                bindEventRow(row, cursor, false, name, textSize);
                eventRows.add(row);
                eventList.addView(row);
            }
            cursor.moveToNext();
        }
        // Any count other than exactly one base-type-0 record shows the no-events status, though
        // the rows stay clickable.
        if (mainCount != 1) {
            showNoEvents();
        }
    }

    /**
     * Passing null deselects every row. Otherwise only the matching view is marked selected, so at
     * most one tag has selected set. Main and secondary rows use different styles.
     */
    private void updateRowSelection(View clicked) {
        Iterator rowIterator = eventRows.iterator();
        while (rowIterator.hasNext()) {
            View row = (View) rowIterator.next();
            EventTag tag = (EventTag) row.getTag();
            if (row == clicked) {
                if (tag.baseType == 0) {
                    styleMainRow(row, true);
                } else {
                    styleSecondaryRow(row, true);
                }
                ((EventTag) row.getTag()).selected = true;
            } else {
                if (tag.baseType == 0) {
                    styleMainRow(row, false);
                } else {
                    styleSecondaryRow(row, false);
                }
                ((EventTag) row.getTag()).selected = false;
            }
        }
    }

    /**
     * Main rows also tint their icon, which secondary rows lack.
     */
    private void styleMainRow(View row, boolean selected) {
        ((TextView) row.findViewById(ViewIds.label)).setTextColor(ContextCompat.getColor(BaseApplication.getContext(), selected ? ColorIds.selectedText : ColorIds.mainText));
        row.setBackgroundResource(selected ? DrawableIds.rowSelected : DrawableIds.rowNormal);
        ((ImageView) row.findViewById(ViewIds.icon)).setColorFilter(ContextCompat.getColor(BaseApplication.getContext(), selected ? ColorIds.selectedText : ColorIds.mainText));
    }

    private void styleSecondaryRow(View row, boolean selected) {
        ((TextView) row.findViewById(ViewIds.label)).setTextColor(ContextCompat.getColor(BaseApplication.getContext(), selected ? ColorIds.selectedText : ColorIds.secondaryText));
        row.setBackgroundResource(selected ? DrawableIds.rowSelected : DrawableIds.rowNormal);
    }

    /**
     * Posts resetRunnable 10 seconds out; after that a chip finds no selected row.
     */
    private void scheduleReset() {
        timeoutHandler.postDelayed(resetRunnable, 10000L);
    }

    /**
     * Returns the first row whose tag is selected, or null; it expects populateEvents to have
     * built eventRows.
     */
    private EventTag getSelectedRow() {
        Iterator iterator = eventRows.iterator();
        while (iterator.hasNext()) {
            View row = (View) iterator.next();
            EventTag tag = (EventTag) row.getTag();
            if (tag.selected) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Builds the tag from the record's baseType, endType and intId, while the label comes from
     * name, so the fixed rows can show localized arrival and departure texts. A non-empty color
     * tints a mutated copy of the marker background so rows do not share one drawable state; an
     * empty or null color hides the marker.
     */
    private void bindEventRow(View row, Cursor cursor, boolean isEntry, String name, int fontSize) {
        EventTag tag = new EventTag(cursor.getInt(cursor.getColumnIndex("baseType")), cursor.getInt(cursor.getColumnIndex("endType")), cursor.getString(cursor.getColumnIndex("intId")), name);
        tag.isEntry = isEntry;
        row.setTag(tag);
        row.setOnClickListener(rowClickListener);
        row.setOnTouchListener(touchListener);
        TextView labelView = (TextView) row.findViewById(ViewIds.label);
        labelView.setText(name);
        labelView.setTextSize(fontSize);
        String color = cursor.getString(cursor.getColumnIndex("color"));
        View colorMarker = row.findViewById(ViewIds.colorMarker);
        if (!SystemUtils.isEmptyOrNull(color)) {
            if (colorMarker.getBackground() != null) {
                ((GradientDrawable) colorMarker.getBackground().mutate()).setColor(ColorParser.parseColor(color));
            }
            colorMarker.setVisibility(View.VISIBLE);
        } else {
            colorMarker.setVisibility(View.GONE);
        }
    }

    /**
     * Called after bindEventRow on the fixed rows, so their color marker stays hidden even when
     * the record has a color.
     */
    private void setRowIcon(View row, int drawable) {
        ((ImageView) row.findViewById(ViewIds.icon)).setImageResource(drawable);
        row.findViewById(ViewIds.colorMarker).setVisibility(View.GONE);
    }

    /**
     * Sets the label and paints the toggle as on or off with the matching text color.
     */
    private void styleToggle(int viewId, int labelRes, boolean selected) {
        TextView toggle = (TextView) statusPanel.findViewById(viewId);
        toggle.setText(labelRes);
        toggle.setBackgroundResource(selected ? DrawableIds.toggleOn : DrawableIds.toggleOff);
        toggle.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), selected ? ColorIds.selectedText : ColorIds.toggleText));
    }

    /**
     * Also shows the no-events status as a side effect when returning false.
     */
    private boolean hasEvents() {
        if (eventRows == null || eventRows.size() == 0) {
            showNoEvents();
            return false;
        }
        return true;
    }

    private void showNoEvents() {
        showError();
        setStatusText(getString(StringIds.noEvents));
    }

    private void showNoLocation() {
        latitudeView.setText(StringIds.noLocation);
        addressView.setText(StringIds.noAddress);
    }

    /**
     * Joins the dates with a newline only when both exist; e.g. begin "X" and end null gives just
     * "X". The result is formatted for display. Both six-second timers are restarted, so a second
     * message gets its own full six seconds.
     */
    public void showMessage(String title, String begin, String end, String name) {
        resultShown = true;
        StringBuilder dateText = new StringBuilder();
        if (begin != null) {
            dateText.append(begin);
        }
        if (begin != null && end != null) {
            dateText.append("\n");
        }
        if (end != null) {
            dateText.append(end);
        }
        messagePanel.setVisibility(View.VISIBLE);
        messageTitle.setText(title);
        messageBody.setText(DateFormatter.formatForDisplay(dateText.toString()));
        messageFooter.setText(name);
        // Both the message and the last chip id are cleared six seconds after the latest display.
        messageHandler.removeCallbacks(hideMessageRunnable);
        lastChipResetHandler.removeCallbacks(resetInputRunnable);
        messageHandler.postDelayed(hideMessageRunnable, 6000L);
        lastChipResetHandler.postDelayed(resetInputRunnable, 6000);
    }

    /**
     * Clearing resultShown lets the same chip code be read again right away.
     */
    private void hideMessage() {
        messagePanel.setVisibility(View.GONE);
        messageTitle.setText("");
        messageBody.setText("");
        messageFooter.setText("");
        resultShown = false;
    }

    /**
     * If both case options are on, upper case wins because it is applied last; e.g. "ab12" becomes
     * "AB12". Without a selected row the code is logged with event -1 and dropped, and
     * requireSelectedRow has already shown the error.
     */
    public void submitChip(String chipCode) {
        if (!TextUtils.isEmpty(chipCode)) {
            if (AppPreferences.isChipCodeLowerCaseEnabled()) {
                chipCode = chipCode.toLowerCase();
            }
            if (AppPreferences.isChipCodeUpperCaseEnabled()) {
                chipCode = chipCode.toUpperCase();
            }
        }
        EventTag eventTag = requireSelectedRow();
        if (eventTag == null) {
            FileLogger.logEvent(chipCode, String.valueOf(-1));
            return;
        } else {
            FileLogger.logEvent(chipCode, eventTag.eventTypeId);
        }
        String event = eventTag.eventTypeId;
        int endType = eventTag.endType;
        int baseType = eventTag.baseType;
        clearInputText();
        Bundle data = new Bundle();
        data.putString("mChipId", chipCode);
        data.putString("termId", AppPreferences.getTermId());
        data.putString("termName", AppPreferences.getTermName());
        data.putString("wlType", event);
        data.putString("mName", eventTag.name);
        if (locationEnabled) {
            data.putDouble("latitude", latitude);
            data.putDouble("longitude", longitude);
            data.putString("address", address);
        }
        // Base type 0: the arrival row sends the current time as dateBegin, the departure row as
        // dateEnd.
        if (baseType == 0) {
            if (eventTag.isEntry) {
                data.putString("dateBegin", DateFormatter.getCurrentTimestamp());
            } else {
                data.putString("dateEnd", DateFormatter.getCurrentTimestamp());
            }
        }
        // Base types 1 and 2 always send the current time as dateBegin. pendingDate is added as
        // dateEnd only for a nonzero endType while a pair date was confirmed.
        if (baseType == 1 || baseType == 2) {
            if (endType == 0) {
                data.putString("dateBegin", DateFormatter.getCurrentTimestamp());
            } else if (awaitingPair) {
                data.putString("dateBegin", DateFormatter.getCurrentTimestamp());
                data.putString("dateEnd", pendingDate);
            } else {
                data.putString("dateBegin", DateFormatter.getCurrentTimestamp());
            }
        }
        // Orders are only offered for entry events that are not of base type 1
        boolean skipOrders = !eventTag.isEntry || baseType == 1;

        // Pair state and selection are cleared before routing, so the next chip needs a fresh row
        // choice.
        pendingDate = "";
        awaitingPair = false;
        updateRowSelection(null);
        // Camera takes priority over orders, and orders apply only when skipOrders is false. When
        // an outside screen opens, the idle timer is cancelled and onResume restarts it; otherwise
        // the Bundle goes straight to a background task.
        if (cameraEnabled) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtras(data);
            startActivityForResult(intent, 1);
            idleHandler.removeCallbacks(idleRunnable);
        } else if (orderEnabled && !skipOrders) {
            Intent intent = new Intent(getActivity(), OrderActivity.class);
            intent.putExtras(data);
            startActivityForResult(intent, 2);
            idleHandler.removeCallbacks(idleRunnable);
        } else {
            submitWithoutCamera(data);
        }
    }

    /**
     * msgType 10 shows progress while running, and onTaskResult case 10 handles the reply.
     */
    private void submitWithoutCamera(Bundle extras) {
        extras.putInt("msgType", 10);
        startTask(extras, this);
    }

    /**
     * Null check because this can run before onCreateView has bound the field.
     */
    private void clearInputText() {
        if (chipInput != null) {
            chipInput.setText("");
            focusInput();
        }
    }

    private void focusInput() {
        if (chipInput != null) {
            // Both calls are made so the field takes focus in touch mode as well.
            chipInput.requestFocus();
            chipInput.requestFocusFromTouch();
        }
    }

    /**
     * Clearing lastChipId ends the duplicate block for the last code.
     */
    private Runnable resetInputRunnable = () -> lastChipId = "";

    /**
     * Returns false so the touched view still handles the event after the idle timer restarts.
     */
    private boolean onTouchActivity(View view, MotionEvent event) {
        resetIdleTimer();
        return false;
    }

    /**
     * Removes any pending screen-saver start and reposts 45 seconds only under licence type two.
     */
    private void resetIdleTimer() {
        idleHandler.removeCallbacks(idleRunnable);
        if (AppPreferences.isLicenceTypeTwo()) {
            idleHandler.postDelayed(idleRunnable, 45000L);
        }
    }

    /**
     * The final input type is TYPE_NULL, so the field takes key input, as from a reader, without
     * opening an editor. The soft keyboard is also hidden, and the editor listener is attached
     * here only.
     */
    private void showInput() {
        chipInput.setVisibility(View.VISIBLE);
        chipInput.setFocusable(true);
        chipInput.setFocusableInTouchMode(true);
        chipInput.setInputType(InputType.TYPE_CLASS_TEXT);
        chipInput.setInputType(InputType.TYPE_NULL);
        InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(chipInput.getWindowToken(), 0);
        chipInput.setOnEditorActionListener(editorActionListener);
    }

    private void hideInput() {
        // INVISIBLE keeps the field's layout space, unlike GONE.
        chipInput.setVisibility(View.INVISIBLE);
        chipInput.setFocusable(false);
        chipInput.setFocusableInTouchMode(false);
    }

    /**
     * msgType 10 (chip submit) shows progress; msgType 1 (first-launch sync) shows the loading
     * view.
     */
    @Override
    public void onTaskStarted(int msgType, Bundle extras) {
        super.onTaskStarted(msgType, extras);
        switch (msgType) {
            case 10:
                showProgress();
                break;
            case 1:
                showLoadingView();
                break;
        }
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle extras) {
        super.onTaskResult(msgType, resultCode, extras);
        switch (msgType) {
            case 10:
                dismissProgressDialog();
                // Each submit reply is logged with its result code and HTTP status, whether or not
                // it succeeded.
                FileLogger.writeLogEntry(extras.getString("mChipId"), extras.getString("wlType"), extras.getString("wrId"), resultCode, extras.getInt("httpStatusCode"));
                if (resultCode == 0) {
                    // On success empName must be present; requireNonNull throws when it is
                    // missing. Quotes are stripped, e.g. "\"Name\"" becomes "Name", and the dates
                    // come from the dateBeginX and dateEndX keys.
                    String rawName = extras.getString("empName");
                    Objects.requireNonNull(rawName);
                    String empName = rawName.replaceAll("\"", "");
                    String begin = extras.getString("dateBeginX");
                    String end = extras.getString("dateEndX");
                    String event = extras.getString("mName");
                    Toast.makeText(BaseApplication.getContext(), getString(StringIds.recordSaved), Toast.LENGTH_LONG).show();
                    showMessage(empName, begin, end, event);
                }
                break;
            case 1:
                // The content view returns whether the sync succeeded or not; a nonzero result
                // then also shows the error state.
                showContent();
                if (resultCode != 0) {
                    showError();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void showPairDialog() {
        // Wraps the dialog's two buttons in picker helpers that onPairConfirm later reads.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), DialogThemes.getDialogTheme());
        View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutIds.pairDialog, null);
        dateButton = new DatePickerButton(getActivity(), (Button) dialogView.findViewById(ViewIds.dateButton));
        timeButton = new TimePickerButton(getActivity(), (Button) dialogView.findViewById(ViewIds.timeButton));
        EventTag eventTag = getSelectedRow();
        // With no selected row, the error is shown and the reset armed, and the dialog is never
        // built.
        if (eventTag == null) {
            showErrorMessage(getString(StringIds.noEventSelected));
            scheduleReset();
            return;
        }
        builder.setTitle(eventTag.name);
        TextView dateValue = (TextView) dialogView.findViewById(ViewIds.dateText);
        // "dd.MM.yyyy HH:mm" splits on its single space into the date at index 0 and the time at
        // index 1, which prefill the two labels.
        String[] date = DateFormatter.formatNow("dd.MM.yyyy HH:mm").split(" ");
        dateValue.setText(date[0]);
        ((TextView) dialogView.findViewById(ViewIds.timeText)).setText(date[1]);
        // Set before the dialog shows; cancelling clears it again.
        awaitingPair = true;
        dialogView.findViewById(ViewIds.extraRow).setVisibility(View.GONE);
        builder.setPositiveButton(StringIds.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPairConfirm(dialog, which);
            }
        });
        builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPairCancel(dialog, which);
            }
        });
        builder.setView(dialogView);
        // Not cancelable, so only confirm or cancel closes it and awaitingPair is settled either
        // way.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void onPairConfirm(DialogInterface dialog, int which) {
        // After confirming, the chip must be read within 10 seconds, or resetRunnable drops the
        // date and the selection.
        pendingDate = dateButton.getValue() + " " + timeButton.getValue();
        scheduleReset();
    }

    private void onPairCancel(DialogInterface dialog, int which) {
        // Cancelling deselects the row, so a chip read next shows the no-event error.
        awaitingPair = false;
        updateRowSelection(null);
    }

    private void showErrorMessage(String message) {
        // Not cancelable; only OK closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), DialogThemes.getDialogTheme());
        builder.setTitle(StringIds.errorTitle);
        builder.setMessage(message).setCancelable(false).setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Yes opens the date dialog. No keeps the row selected for 10 seconds, so the chip is sent
     * without an end date.
     */
    private void showPairQuestionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), DialogThemes.getDialogTheme());
        builder.setMessage(getString(StringIds.pairDialogMessage));
        builder.setTitle(StringIds.pairDialogTitle);
        builder.setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPairYesClick(dialog, which);
            }
        });
        builder.setNegativeButton(StringIds.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPairNoClick(dialog, which);
            }
        });
        builder.show();
    }

    private void onPairYesClick(DialogInterface dialog, int which) {
        showPairDialog();
    }

    private void onPairNoClick(DialogInterface dialog, int which) {
        scheduleReset();
    }

    /**
     * Shows the no-event error and clears the input when nothing is selected; callers must still
     * check for null.
     */
    private EventTag requireSelectedRow() {
        EventTag eventTag = getSelectedRow();
        if (eventTag == null) {
            clearInputText();
            showErrorMessage(getString(StringIds.noEventSelected));
        }
        return eventTag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
            case 2:
                // Request codes 1 and 2 come from the camera and order screens.
                if (resultCode == Activity.RESULT_OK) {
                    // A successful screen must return extras; requireNonNull throws when it
                    // returns none.
                    Bundle result = data.getExtras();
                    Objects.requireNonNull(result);
                    showMessage(result.getString("empName"), result.getString("dateBegin"), result.getString("dateEnd"), result.getString("mName"));
                } else {
                    // On cancel, both six-second timers are posted so the message and last chip id
                    // still clear.
                    Toast.makeText(BaseApplication.getContext(), StringIds.recordCancelled, Toast.LENGTH_SHORT).show();
                    messageHandler.postDelayed(hideMessageRunnable, 6000L);
                    lastChipResetHandler.postDelayed(resetInputRunnable, 6000);
                }
                break;
            default:
        }
    }

    // Removes photos older than 14 days
    private void deleteOldPhotos() {
        String[] selectionArgs = {"" + (System.currentTimeMillis() - 1209600000)};
        Cursor cursor = BaseApplication.getContext().getContentResolver().
                query(AttContentProvider.photosUri, new String[]{"insertedTime", "path"},
                        "insertedTime<?", selectionArgs, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                String path = cursor.getString(cursor.
                        getColumnIndex("path"));
                if (path != null) {
                    File photo = new File(path.replace("file://", ""));
                    if (photo.exists()) {
                        photo.delete();
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
            BaseApplication.getContext().getContentResolver()
                    .delete(AttContentProvider.photosUri,
                            "insertedTime<?", selectionArgs);
        } else if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Called from the clock thread. View updates are posted to the UI thread, and nothing runs
     * once the fragment has no activity.
     */
    private void refreshDateTimeAsync() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> updateDateViews());
    }

    /**
     * Shows the date as day, full month name and year, and the full weekday name, both in the
     * default locale. It also refocuses the chip field each minute, and any exception is
     * swallowed.
     */
    private void updateDateViews() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd. MMMM yyyy", Locale.getDefault());
            dateView.setText(sdfDate.format(calendar.getTime()));
            SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE", Locale.getDefault());
            weekdayView.setText(sdfDay.format(calendar.getTime()));
            focusInput();
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * requireView throws if called when the fragment has no view.
     */
    private void setStatusText(String text) {
        ((TextView) requireView().findViewById(ViewIds.statusText)).setText(text);
    }
}
