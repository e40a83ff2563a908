package app.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.R;

/**
 * Progressive dialog
 */
public class ProgressDialogFragment extends DialogFragment {

  public static ProgressDialogFragment newInstance(boolean cancelable) {
    ProgressDialogFragment f = new ProgressDialogFragment();
    Bundle bundle = new Bundle();
    // The flag is stored in the arguments so it outlives recreation; onCreateDialog and
    // createCancelButton read it back.
    bundle.putBoolean("isCancelable", cancelable);
    compat.resources.N1(bundle);
    return f;
  }

  public static ProgressDialog createProgressDialog(final FragmentActivity activity) {
    final ProgressDialog progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getString(R.string.progress_message));
    progressDialog.setIndeterminate(true);
    // Always false here; onCreateDialog sets cancelability from the stored flag instead.
    progressDialog.setCancelable(false);
    return progressDialog;
  }

  private static void dismissDialog(FragmentActivity activity, DialogInterface dialog, int button) {
    dialog.dismiss();
  }

  private Dialog createCancelButton(final FragmentActivity activity, final ProgressDialog progressDialog) {

    if (z() != null) {
      // The cancel button is added only when the fragment was created as cancelable; -2 is the
      // negative button slot.
      if (z().getBoolean("isCancelable", false)) {
        progressDialog.setButton(-2, activity.getString(R.string.cancel),
            (d, c) -> ProgressDialogFragment.dismissDialog(activity, d, c));
      }
    }
    return progressDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Bundle bundle = z();
    if (bundle != null) {
      p2(bundle.getBoolean("isCancelable", false));
    }
    return createCancelButton(E1(), createProgressDialog(E1()));
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    u();
  }
}
