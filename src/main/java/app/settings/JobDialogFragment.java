/*
 * Shows a non-cancelable dialog that runs a background job through ProgressFragment and passes the
 * result back to a target fragment. showForResult sets the target and shows the dialog. Once the
 * activity is created, the task starts with the arguments bundle, and a progress dialog appears
 * when the task starts. On result, the message type is added to the result bundle, sent to the
 * target as RESULT_OK, and the dialog is dismissed.
 */
package app.settings;

import app.progress.ProgressFragment;
import app.progress.FragmentUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class JobDialogFragment extends ProgressFragment {

    private FragmentManager fragmentManager;

    public static JobDialogFragment newInstance(Bundle args) {
        JobDialogFragment fragment = new JobDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps this object and its fields across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is destroyed during a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle args) {
        super.onTaskResult(msgType, resultCode, args);
        dismissProgressDialogFor(getChildFragmentManager());
        args.putInt("msgType", msgType);
        // The target and request code come from showForResult. If the target is missing,
        // requireNonNull throws.
        Objects.requireNonNull(getTargetFragment()).
                onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtras(args));
        dismiss();
    }

    @Override
    public void onTaskStarted(int msgType, Bundle args) {
        super.onTaskStarted(msgType, args);
        showProgressDialog(getChildFragmentManager());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent manager is saved here because onDismiss needs it to remove the task fragment.
        fragmentManager = getParentFragmentManager();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Removes the task fragment started in onActivityCreated, so no task fragment outlives the
        // dialog.
        FragmentUtils.removeFragmentByTag(fragmentManager, "JobTaskFragment");
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskWithTag(this, "JobTaskFragment");
        startTask(Objects.requireNonNull(getArguments()), this);
    }

    public void showForResult(Fragment targetFragment, androidx.fragment.app.FragmentActivity activity) {
        setShowsDialog(true);
        setTargetFragment(targetFragment, 0);
        show(activity.getSupportFragmentManager(), "JobFragmentDialog");
    }
}
