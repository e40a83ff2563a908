package app.settings;

import app.base.BaseFragment;
import app.progress.FragmentUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;

import java.util.Objects;

/**
 * Dialog that runs a background job and sends its result to the target fragment as an activity
 * result.
 */
public class JobDialogFragment extends BaseFragment {

    private n_2 fragmentManager;

    public static JobDialogFragment newInstance(Bundle args) {
        JobDialogFragment fragment = new JobDialogFragment();
        fragment.N1(args);
        // Passing false means the dialog cannot be closed by the user while the job runs.
        fragment.p2(false);
        return fragment;
    }

    @Override
    public void E0(Bundle savedInstanceState) {
        super.E0(savedInstanceState);
        V1(true);
    }

    @Override
    public void L0() {
        // Clears the dismiss message on a retained instance so the dialog is not dismissed when
        // its view is destroyed on rotation.
        if (j2() != null && X())
            j2().setDismissMessage(null);
        super.L0();
    }

    @Override
    public void onJobResult(int jobId, int resultCode, Bundle args) {
        super.onJobResult(jobId, resultCode, args);
        stopJob(A());
        // The job id is written into the result as its message type, so the caller can tell which
        // job finished.
        args.putInt("msgType", jobId);
        Objects.requireNonNull(f0()).
                z0(g0(), Activity.RESULT_OK, new Intent().putExtras(args));
        g2();
    }

    @Override
    public void onJobProgress(int jobType, Bundle args) {
        super.onJobProgress(jobType, args);
        updateProgress(A());
    }

    @Override
    public Dialog l2(Bundle savedInstanceState) {
        // The manager is kept here so the task fragment can still be removed in onDismiss.
        fragmentManager = J();
        return super.l2(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Removing the task fragment stops a job that would otherwise outlive the dialog.
        FragmentUtils.removeFragmentByTag(fragmentManager, "JobTaskFragment");
        super.onDismiss(dialogInterface);
    }

    @Override
    public void y0(Bundle savedInstanceState) {
        super.y0(savedInstanceState);
        attachTaskFragment(this, "JobTaskFragment");
        startTask(Objects.requireNonNull(z()), this);
    }

    public void showForResult(Fragment targetFragment, androidx.fragment.app.e_2 activity) {
        q2(true);
        // The request code is 0; callers check the message type and not the request code.
        X1(targetFragment, 0);
        s2(activity.r(), "JobFragmentDialog");
    }
}
