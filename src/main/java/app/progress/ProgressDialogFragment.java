/*
 * Shows an indeterminate progress dialog inside a DialogFragment whose cancelability comes from
 * its arguments. newInstance stores the isCancelable flag. onCreateDialog reads the flag back,
 * applies it to the fragment and builds the dialog through createProgressDialog.
 * createCancelButton then adds a negative button that dismisses the dialog when the flag is set.
 */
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

  /**
   * The flag is kept in the arguments bundle because arguments survive when the fragment is
   * re-created.
   */
  public static ProgressDialogFragment newInstance(boolean cancelable) {
    ProgressDialogFragment f = new ProgressDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isCancelable", cancelable);
    f.setArguments(bundle);
    return f;
  }

  public static ProgressDialog createProgressDialog(final FragmentActivity activity) {
    final ProgressDialog progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getString(R.string.progress_message));
    progressDialog.setIndeterminate(true);
    // DialogFragment later applies its own cancelable setting to the dialog, so the flag set in
    // onCreateDialog decides whether back presses or outside taps dismiss it.
    progressDialog.setCancelable(false);
    return progressDialog;
  }

  private static void dismissDialog(FragmentActivity activity, DialogInterface dialog, int button) {
    dialog.dismiss();
  }

  private Dialog createCancelButton(final FragmentActivity activity, final ProgressDialog progressDialog) {

    if (getArguments() != null) {
      // The cancel button is added only when the fragment was created as cancelable.
      if (getArguments().getBoolean("isCancelable", false)) {
        // The button label comes from the activity's resources, and tapping the button dismisses
        // the dialog through dismissDialog.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
            (d, c) -> ProgressDialogFragment.dismissDialog(activity, d, c));
      }
    }
    return progressDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Bundle bundle = getArguments();
    // Without arguments, the DialogFragment default stays in place. A bundle that lacks the key
    // gives false.
    if (bundle != null) {
      setCancelable(bundle.getBoolean("isCancelable", false));
    }
    return createCancelButton(requireActivity(), createProgressDialog(requireActivity()));
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    getActivity();
  }
}
