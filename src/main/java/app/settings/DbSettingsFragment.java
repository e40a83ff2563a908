package app.settings;

import app.core.BaseApplication;
import app.dialog.DialogFactory;
import app.res.StringIds;
import app.res.StyleIds;
import app.result.ResultExtras;
import app.support.AppPreferences;
import app.support.ModeResolver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.b_2;
import androidx.preference.Preference;
import androidx.preference.f_2;

import cz.belvanix.attendance.activity.terminal.TerminalActivity;
import cz.belvanix.attendance.data.AttContentProvider;

/**
 * Database settings: deletion after confirmation, and synchronisation run through a job dialog.
 */
public class DbSettingsFragment extends BaseSettingsFragment {

    private b_2 dialog;

    /**
     * The confirm button closes the dialog, wipes the data and returns to the terminal screen;
     * CLEAR_TOP removes the activities above an existing terminal instance.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null)
                dialog.dismiss();
            wipeDatabase();
            Intent intent = new Intent(u(),TerminalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Y1(intent);
        }
    };


    /**
     * Deletes every row behind the provider's all-rows URI. In version type two the mode is then
     * resolved again, because the stored data has changed.
     */
    public static void wipeDatabase() {
        BaseApplication.getContext().getContentResolver().delete(AttContentProvider.allUri, null, null);
        Toast.makeText(BaseApplication.getContext(), StringIds.databaseDeletedMessage, Toast.LENGTH_SHORT).show();
        if (AppPreferences.isVersionTypeTwo()) {
            ModeResolver.resolve();
        }
    }


    @Override
    public boolean e(Preference preference) {
        String key = preference.p();
        if (z2(StringIds.deleteDatabaseKey, key)) {
            dialog = DialogFactory.create(null, d0(StringIds.deleteDatabaseTitle),
                    d0(StringIds.deleteDatabaseMessage),
                    StringIds.positiveButtonText, StringIds.negativeButtonText,
                    clickListener, null, E1());
            dialog.show();
        } else if (z2(StringIds.synchronizeDatabaseKey, key)) {
            Bundle args = new Bundle();
            args.putBoolean("firstLaunch", false);
            // Message type 1 marks a sync job; the result handler matches on the same number.
            args.putInt("msgType", 1);
            JobDialogFragment.newInstance(args).showForResult(this, u());
        }
        return super.e(preference);
    }

    @Override
    public void m2(Bundle savedInstanceState, String rootKey) {
        super.m2(savedInstanceState, rootKey);
        d2(StyleIds.fragment_preferences_database);
        f_2.m(E1(), StyleIds.fragment_preferences_database, false);
    }

    @Override
    public void z0(int requestCode, int resultCode, Intent data) {
        super.z0(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle args = data.getExtras();
            int error = ResultExtras.getErrorCode(args);
            int type = ResultExtras.getMessageType(args);
            // A toast is shown only when message type 1 comes back with error code 0.
            if (type == 1 && error == 0) {
                Toast.makeText(BaseApplication.getContext(), StringIds.databaseSynchronizedMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
