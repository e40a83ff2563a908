/*
 * Builds a send intent that carries a stack trace plus a device description and lets the user pick
 * a mail app through a chooser. A fixed fallback recipient is used when receiver is null or empty,
 * and a short toast is shown if no activity can handle the chooser.
 */
package app.support;

import app.res.StringIds;
import app.core.SystemUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public abstract class ErrorReportMailer {
    public static void sendErrorMail(Context context, String stackTraceString, String receiver) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{(SystemUtils.isEmptyOrNull(receiver) ? "info@mailer.example" : receiver)});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.appName) + " - StackTrace");
        sendIntent.putExtra(Intent.EXTRA_TEXT, stackTraceString + " " + "\n\n" + SystemUtils.getDeviceDescription());
        try {
            context.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, StringIds.noEmailClient, Toast.LENGTH_SHORT).show();
        }
    }
}
