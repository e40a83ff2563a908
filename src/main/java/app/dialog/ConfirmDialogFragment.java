/*
 * Keeps the title, the message and both button text ids in the fragment's arguments, and
 * onCreateDialog builds the AlertDialog from them. The listener is kept only in a field, so
 * confirming runs it only when it was set on this instance.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import util.DialogThemes;

/**
 * A dialog with a message: an information dialog has one button, a confirm dialog runs its
 * listener when confirmed.
 */
public class ConfirmDialogFragment extends DialogFragment {
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public static ConfirmDialogFragment newInfoDialog(String title, String message) {
        // Zero as the negative text makes onCreateDialog leave out the second button, so an info
        // dialog shows only OK.
        return newConfirmDialog(title, message, android.R.string.ok, 0);
    }

    public static ConfirmDialogFragment newConfirmDialog(String title, String message, int positiveText, int negativeText) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("positiveText", positiveText);
        args.putInt("negativeText", negativeText);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), DialogThemes.getDialogTheme())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getInt("positiveText"), (dialog, which) -> {
                    // With no listener set, the positive button only closes the dialog.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                });
        // Zero means no negative button. A negative button that is added has no listener and only
        // closes the dialog.
        if (args.getInt("negativeText") != 0) {
            builder.setNegativeButton(args.getInt("negativeText"), null);
        }
        return builder.create();
    }
}
