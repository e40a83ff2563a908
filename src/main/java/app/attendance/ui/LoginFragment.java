/*
 * Login screen that fills a spinner with login names from a content provider and runs background
 * tasks through startTask: message type 0 reloads the user list, and type 5 attempts a login. A
 * login can come from the chosen user plus the typed password, from text entered in the chip
 * reader dialog (hashed into a chip ID), or from an NFC tag read while that dialog is showing.
 * Licence type one turns on kiosk mode, which shows the PIN checkbox, hides the chip button and
 * opens settings without asking for a code. Starting a task shows progress; its result hides
 * progress and, for a login with result code 0, opens the mode menu.
 */
package app.attendance.ui;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.support.AppPreferences;

import app.core.BaseApplication;


import app.progress.ProgressFragment;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import androidx.core.content.ContextCompat;

import util.PasswordHasher;
import util.TagIdCodec;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;

import cz.belvanix.attendance.activity.mode.ModeMenuActivity;
import cz.belvanix.attendance.activity.settings.SettingsMenuActivity;
import cz.belvanix.attendance.data.AttContentProvider;
import cz.belvanix.attendance.view.ReaderEditText;

import java.util.Locale;

public class LoginFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks, NfcAdapter.ReaderCallback {

    /**
     * Mirrors the PIN checkbox. When true, the typed password is saved to preferences on login and
     * written back into the field in onResume. Only the checkbox listener sets it, and that
     * listener is attached only in kiosk mode.
     */
    private boolean pinEnabled;
    /**
     * Set in onCreateView when the licence is type one. It decides whether the PIN checkbox or the
     * chip button is shown, and whether settings open directly or behind a code dialog.
     */
    private boolean kioskMode = false;

    private EditText passwordField;
    private Spinner userSpinner;
    /**
     * Holds the chip reader dialog once it has been created. onTagDiscovered acts only while this
     * dialog is showing, so tags read at other times are ignored.
     */
    private AlertDialog dialog;

    private final View.OnClickListener settingsClickListener = v -> onSettingsClick(v);

    /**
     * On/off PIN field.
     */
    private final CompoundButton.OnCheckedChangeListener pinCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking also clears the saved password. onCreateView sets the box's initial state
            // from AppPreferences.hasPassword().
            pinEnabled = isChecked;

            if (!isChecked) {
                pinEnabled = false;
                AppPreferences.setPassword("");
            }
        }
    };

    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String loginName = null;
            // The spinner's adapter is a SimpleCursorAdapter, so the selected item is the cursor
            // moved to that row. With nothing selected, loginName stays null and is put into the
            // bundle as null.
            Cursor row = (Cursor) userSpinner.getSelectedItem();
            if (row != null) {
                loginName = row.getString(row.getColumnIndex("loginName"));
            }

            String password = passwordField.getText().toString();

            // The password has already been read, so clearing the field here does not stop it from
            // being sent with the task below.
            if (pinEnabled) {
                // Save pin password
                AppPreferences.setPassword(password);
            } else {
                // Just clear password
                passwordField.setText("");
            }

            Bundle extra = new Bundle();
            extra.putString("loginName", loginName);
            extra.putString("password", password);
            // Type 5 marks a login task; onTaskStarted and onTaskResult branch on this value.
            extra.putInt("msgType", 5);
            startTask(extra, LoginFragment.this);
        }
    };

    /**
     * Click on the button to open a dialog where the chip reader or a typed password is used to log in.
     */
    private final View.OnClickListener passwordDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), ProgressFragment.getDialogTheme());
            builder.setTitle(StringIds.readerDialogTitle);
            builder.setMessage(StringIds.readerDialogMessage);

            // Login is triggered by the editor action on this field, usually sent when reader
            // input ends with an enter key.
            final ReaderEditText readerField = new ReaderEditText(getActivity());
            readerField.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(readerField, textView, i, keyEvent));
            readerField.setTextColor(ContextCompat.getColor(requireActivity(), ColorIds.dialogText));
            builder.setView(readerField);

            builder.setNegativeButton(StringIds.cancel, (dialog, which) -> {
            });

            // Kept in the field so that onEditorAction and onTagDiscovered can dismiss it.
            dialog = builder.create();
            dialog.show();
        }

        private boolean onEditorAction(final ReaderEditText editText, TextView v, int actionId, KeyEvent event) {
            // The typed text is hashed and upper-cased with the default locale to form the chip
            // ID. The NFC path instead encodes the tag's raw ID bytes with TagIdCodec. Returning
            // false leaves the action unconsumed.
            String chipId = PasswordHasher.hash(editText.getText().toString()).toUpperCase(Locale.getDefault());
            dialog.dismiss();
            loginWithChipId(chipId);
            return false;
        }
    };

    private final View.OnClickListener usersClickListener = v -> onUsersClick(v);


    /**
     * Shows dialog asking for the password that unlocks the settings.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), ProgressFragment.getDialogTheme());
        builder.setTitle(StringIds.settingsDialogTitle);
        builder.setMessage(StringIds.settingsDialogMessage);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(LayoutIds.settingsPasswordDialog, null);

        // For version type two, the code field is pre-filled with the offline settings code, so
        // pressing OK without editing passes the check in onPasswordConfirm.
        if (AppPreferences.isVersionTypeTwo()) {
            final EditText serialNumberEdit = view.findViewById(ViewIds.settingsPasswordEdit);
            serialNumberEdit.setText(String.valueOf(AppPreferences.getOfflineSettingsCode()));
        }

        builder.setView(view);
        builder.setPositiveButton(StringIds.ok, (dialog1, which) -> onPasswordConfirm(view, dialog1, which));
        builder.setNegativeButton(StringIds.cancel, (dialog1, which) -> dismissDialog(dialog1, which));

        // This local variable shadows the dialog field, so onTagDiscovered never sees the settings
        // dialog.
        AlertDialog dialog = builder.create();

        dialog.show();

    }

    /**
     * Message type 0 asks the task to reload users. onTaskStarted shows progress for it and
     * onTaskResult hides it again.
     */
    private void reloadUsers() {
        Bundle extras = new Bundle();
        extras.putInt("msgType", 0);
        startTask(extras, this);
    }

    private void openSettings() {
        Intent intent = new Intent(getActivity(), SettingsMenuActivity.class);
        startActivity(intent);
    }

    private void onSettingsClick(View view) {
        if (kioskMode) {
            openSettings();
        } else {
            showPasswordDialog();
        }
    }

    private void onUsersClick(View v) {
        reloadUsers();
    }

    private void onPasswordConfirm(View view, DialogInterface dialog1, int which) {
        try {
            final EditText serialNumberEdit = view.findViewById(ViewIds.settingsPasswordEdit);
            String password = serialNumberEdit.getText().toString();

            // The entry is accepted if it matches, ignoring case, either the offline settings code
            // or the licence key. Any other entry, and any exception thrown while checking, only
            // shows the wrong password toast.
            boolean versionValid = password.equalsIgnoreCase(String.valueOf(AppPreferences.getOfflineSettingsCode()));

            if (versionValid || password.equalsIgnoreCase(AppPreferences.getLicenceKey())) {
                openSettings();
            } else {
                Toast.makeText(BaseApplication.getContext(), StringIds.wrongPassword, Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            Toast.makeText(BaseApplication.getContext(), StringIds.wrongPassword, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On cancel -> closes dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Login with chip.
     */
    private void loginWithChipId(String chipId) {
        // Uses the same login message type as the password path, but the bundle carries mChipId
        // instead of loginName and password.
        Bundle extras = new Bundle();
        extras.putString("mChipId", chipId);
        extras.putInt("msgType", 5);
        startTask(extras, LoginFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.loginFragment, container, false);

        if (AppPreferences.isLicenceTypeOne()) {
            kioskMode = true;
        }

        View loginButton = view.findViewById(ViewIds.loginButton);
        loginButton.setOnClickListener(loginClickListener);

        View userButton = view.findViewById(ViewIds.usersButton);
        userButton.setOnClickListener(usersClickListener);

        View chipButton = view.findViewById(ViewIds.chipButton);
        chipButton.setOnClickListener(passwordDialogClickListener);

        Button settingsButton = view.findViewById(ViewIds.settingsButton);
        settingsButton.setOnClickListener(settingsClickListener);

        final CheckBox pinAuth = view.findViewById(ViewIds.pinCheckBox);

        passwordField = view.findViewById(ViewIds.passwordEdit);
        userSpinner = view.findViewById(ViewIds.userSpinner);

        if (kioskMode) {
            // The listener is attached before setChecked, so restoring a saved password goes
            // through it and sets pinEnabled. In the other order, pinEnabled would stay false even
            // with the box checked.
            view.findViewById(ViewIds.pinCheckBox).setVisibility(View.VISIBLE);
            pinAuth.setOnCheckedChangeListener(pinCheckedListener);
            pinAuth.setChecked(AppPreferences.hasPassword());

            view.findViewById(ViewIds.chipButton).setVisibility(View.GONE);

        } else {
            pinAuth.setVisibility(View.GONE);
        }

        settingsButton.setVisibility(View.VISIBLE);

        if (AppPreferences.isVersionTypeTwo()) {
            // Version type two starts with a preset password in the field.
            passwordField.setText(getString(StringIds.presetPassword));
        }

        // These views are handed to the ProgressFragment base, which switches between them when
        // progress is shown or dismissed.
        setLoadingView(view.findViewById(ViewIds.progressView));
        setContentView(view.findViewById(ViewIds.contentView));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Registers this fragment for task callbacks, then starts loader id 1, the only id that
        // onUsersLoaded handles.
        startTaskFragment(this);
        getLoaderManager().initLoader(1, null, this);
    }

    /**
     * Fills the user spinner once the users are loaded.
     */
    public void onUsersLoaded(Loader loader, Cursor cursor) {

        if (loader.getId() == 1) {
            // An empty user list starts a reload task instead of filling the spinner. Progress
            // stays visible until that task's result arrives.
            if (cursor.getCount() == 0) {

                reloadUsers();

            } else {

                dismissProgressDialog();

                // Shows the loginName column in the standard text1 view. The adapter also needs
                // the _id column, which the projection in onCreateLoader includes.
                String[] from = new String[]{"loginName"};
                int[] to = new int[]{android.R.id.text1};

                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, cursor, from, to, 0);

                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                userSpinner.setAdapter(spinnerAdapter);

            }
        }
    }

    public void onTagDiscovered(Tag tag) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Login goes through the same task path as the dialog entry, but the chip ID comes
            // from encoding the tag's ID bytes.
            String chipId = TagIdCodec.encode(tag.getId());
            loginWithChipId(chipId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the saved PIN when returning to the screen; the login listener stored it when
        // the PIN was enabled.
        if (pinEnabled) {
            passwordField.setText(AppPreferences.getPassword());
        }
    }

    // *****************************************************************************************
    // LoaderManager.LoaderCallbacks implementation

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // _id is required by the SimpleCursorAdapter, and loginName feeds the spinner and the
        // login bundle. shortName is not read anywhere in this class.
        String[] projection = new String[]{
                "_id",
                "loginName",
                "shortName"
        };

        // No selection, arguments or sort order are passed, so rows arrive in whatever order the
        // provider returns.
        return new CursorLoader(BaseApplication.getContext(), AttContentProvider.loginNamesUri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        // The callbacks use the raw type, so the result arrives as Object and is cast back to a
        // Cursor.
        onUsersLoaded(loader, (Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    // *****************************************************************************************


    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle data) {
        super.onTaskResult(msgType, resultCode, data);
        // Both message types only hide progress, except that a login with result code 0 also opens
        // the mode menu. Any other login result code leaves the user on this screen.
        switch (msgType) {
            case 0:
                // Load user info!
                dismissProgressDialog();
                break;
            case 5: {
                dismissProgressDialog();

                if (resultCode == 0) {
                    // LOGGED IN
                    Intent myIntent = new Intent(getActivity(), ModeMenuActivity.class);
                    startActivity(myIntent);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);

        // Both the user reload and the login show the same progress view.
        switch (msgType) {
            case 0:
                // Load user info!
                showProgress();
                break;

            case 5: {
                showProgress();
                break;
            }
        }
    }
}
