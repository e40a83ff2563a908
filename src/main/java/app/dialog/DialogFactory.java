/*
 * Builds the dialog with both buttons left unbound, then attaches the given listeners once the
 * dialog is shown. A listener attached this way takes over its button's click.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import util.DialogThemes;

/**
 * Builds question dialogs whose buttons run view click listeners; a button without a listener
 * just closes the dialog.
 */
public abstract class DialogFactory {
    public static AlertDialog create(Drawable icon, String title, String message, int positiveText, int negativeText,
                                     View.OnClickListener onPositive, View.OnClickListener onNegative, Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity, DialogThemes.getDialogTheme())
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
        // getButton gives the buttons only after the dialog is shown, so binding waits for the
        // show listener.
        dialog.setOnShowListener(d -> {
            bind(dialog, DialogInterface.BUTTON_POSITIVE, onPositive);
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, onNegative);
        });
        return dialog;
    }

    private static void bind(AlertDialog dialog, int button, View.OnClickListener listener) {
        if (listener != null) {
            // A view click listener replaces the button's own handling, so this button no longer
            // closes the dialog by itself. The listener has to dismiss it if that is wanted.
            dialog.getButton(button).setOnClickListener(listener);
        }
    }
}
