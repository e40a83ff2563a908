/*
 * Shows the device status and firm name, and offers three actions. A dialog takes a code that,
 * together with the stored firm, picks a terminal activity to launch. A second dialog edits the
 * stored server URL, and a relaunch sends a task with msgType 1, followed on success by a msgType
 * 13 task after which the displayed firm name is re-read. Both task types show progress when
 * started and dismiss it when their result arrives. Building the view also swaps a fixed offline
 * settings code for one taken from the clock.
 */
package app.attendance.ui2;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.core.BaseApplication;
import app.progress.ProgressFragment;
import app.support.AppPreferences;
import app.support.ModeResolver;
import app.support.StatusHolder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class SettingsFragment extends ProgressFragment {

    /**
     * Refreshed from preferences after a successful msgType 13 task.
     */
    public TextView firmNameView;

    /**
     * The edit-name button opens the terminal mode dialog.
     */
    private View.OnClickListener editNameListener = this::showTerminalModeDialog;

    /**
     * The edit-code button opens the server URL dialog.
     */
    private View.OnClickListener editCodeListener = this::showServerUrlDialog;

    private View.OnClickListener relaunchListener = this::onRelaunchClicked;

    private void onTerminalSelected(View dialogView, DialogInterface dialog, int whichButton) {

        EditText secretCodeView = dialogView.findViewById(ViewIds.dialogInput);
        String secretCode = secretCodeView.getText().toString();
        // ModeResolver picks an activity from the stored firm and the entered code; null launches
        // nothing and the dialog just closes.
        Class activityClass = ModeResolver.resolveActivity(AppPreferences.getFirm(), secretCode);
        if (activityClass != null) {
            launchTerminal(activityClass);
        }

    }

    private static void onTerminalModeDialogCancelled(DialogInterface d, int w) {
        d.dismiss();
    }

    private void showTerminalModeDialog(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity(), ProgressFragment.getDialogTheme());
        alert.setTitle(StringIds.terminalModeTitle);
        alert.setMessage(StringIds.terminalModeMessage);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // No parent is given because the dialog supplies its container through setView.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(LayoutIds.inputDialog, null);
        alert.setView(dialogView);
        alert.setPositiveButton(StringIds.ok, (d, w) -> {
            onTerminalSelected(dialogView, d, w);
        });
        alert.setNegativeButton(StringIds.cancel, (d, w) -> {
            onTerminalModeDialogCancelled(d, w);
        });
        alert.create().show();

    }

    /**
     * The entered text is stored as the server URL, without any checks.
     */
    private static void onServerUrlConfirmed(View dialogView, DialogInterface d, int w) {
        EditText serverUrlView = dialogView.findViewById(ViewIds.dialogInput);
        String serverUrl = serverUrlView.getText().toString();
        AppPreferences.setServerUrl(serverUrl);
        d.dismiss();
    }

    private static void onServerUrlDialogCancelled(DialogInterface d, int w) {
        d.dismiss();
    }

    private void showServerUrlDialog(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity(), ProgressFragment.getDialogTheme());
        alert.setTitle(StringIds.serverUrlTitle);
        alert.setMessage(StringIds.serverUrlMessage);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(LayoutIds.inputDialog, null);
        EditText serverUrlView = dialogView.findViewById(ViewIds.dialogInput);
        // The field starts with the stored URL, so confirming it unchanged keeps the same value.
        serverUrlView.setText(AppPreferences.getServerUrl());
        alert.setView(dialogView);
        alert.setPositiveButton(StringIds.ok, (d, w) -> onServerUrlConfirmed(dialogView, d, w));
        alert.setNegativeButton(StringIds.cancel, (d, w) -> onServerUrlDialogCancelled(d, w));
        alert.create().show();

    }

    private void onRelaunchClicked(View v) {
        requestFirstLaunch();
    }

    private void requestFirstLaunch() {
        // onTaskResult looks for firstLaunch in the result bundle before running the refresh.
        Bundle args = new Bundle();
        args.putBoolean("firstLaunch", true);
        args.putInt("msgType", 1);
        startTask(args, this);
    }

    private void launchTerminal(Class activityClass) {
        Toast.makeText(BaseApplication.getContext(), StringIds.terminalLaunching, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getActivity(), activityClass);
        // CLEAR_TOP removes activities above an existing instance of the target, and this activity
        // is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.settingsFragment, container, false);
        // The StatusHolder from ModeResolver supplies the count and title shown below.
        StatusHolder statusHolder = ModeResolver.getStatus();
        TextView versionView = rootView.findViewById(ViewIds.versionText);
        // The version label followed by the status count in brackets, for example the label then
        // (3).
        versionView.setText(getString(StringIds.versionLabel) + " (" + statusHolder.count + ")");
        TextView deviceNameView = rootView.findViewById(ViewIds.statusTitleText);
        deviceNameView.setText(statusHolder.title);
        rootView.findViewById(ViewIds.editCodeButton).setOnClickListener(editCodeListener);
        rootView.findViewById(ViewIds.relaunchButton).setOnClickListener(relaunchListener);
        rootView.findViewById(ViewIds.editNameButton).setOnClickListener(editNameListener);
        firmNameView = rootView.findViewById(ViewIds.firmNameText);
        firmNameView.setText(AppPreferences.getFirm());
        // Replace the default offline code with the last four digits of the current time
        if (AppPreferences.getOfflineSettingsCode() == 9637) {
            try {
                // Example: a clock reading ending in 4821 gives code 4821; one ending in 0042
                // parses to 42.
                String termId = String.valueOf(System.currentTimeMillis());
                int code = Integer.parseInt(termId.substring(termId.length() - 4, termId.length()));
                AppPreferences.setOfflineSettingsCode(code);
            } catch (Exception e) {
                // On a parse error the fixed value is kept, so the next view creation tries again.
                AppPreferences.setOfflineSettingsCode(9637);
            }
        }
        return rootView;
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle resultBundle) {
        super.onTaskResult(msgType, resultCode, resultBundle);
        switch (msgType) {
            case 1:
                dismissProgressDialog();
                // The refresh follows only a successful result that reports firstLaunch; otherwise
                // only the dialog closes.
                if (resultCode == 0 && resultBundle.getBoolean("firstLaunch")) {
                    requestRefresh();
                }
                break;
            case 13:
                dismissProgressDialog();
                if (resultCode == 0) {
                    Toast.makeText(BaseApplication.getContext(), StringIds.firmUpdated,
                            Toast.LENGTH_SHORT).show();
                    firmNameView.setText(AppPreferences.getFirm());
                }
                break;
        }
    }

    @Override
    public void onTaskStarted(int msgType, Bundle taskDetails) {
        super.onTaskStarted(msgType, taskDetails);
        // Both task types show the progress view when started.
        if (msgType == 1 || msgType == 13) {
            showProgress();
        }
    }

    public void requestRefresh() {
        // The msgType 13 task, whose success re-reads the firm name.
        Bundle args = new Bundle();
        args.putInt("msgType", 13);
        startTask(args, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the task fragment before any startTask call from this screen.
        startTaskFragment(this);
    }

}
