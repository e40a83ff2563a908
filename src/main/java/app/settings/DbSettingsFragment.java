/*
 * Builds the database settings screen. One entry asks for confirmation, then deletes all stored
 * data through the content provider and returns to the terminal activity. Another entry starts a
 * synchronization job in a JobDialogFragment. The job reports back through onActivityResult, where
 * a successful result of message type 1 shows a toast.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import cz.belvanix.attendance.activity.terminal.TerminalActivity;
import cz.belvanix.attendance.data.AttContentProvider;

public class DbSettingsFragment extends BaseSettingsFragment {

    /**
     * Keeps the confirmation dialog so the positive-button listener can dismiss it before wiping.
     */
    private AlertDialog dialog;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null)
                dialog.dismiss();
            wipeDatabase();
            Intent intent = new Intent(getActivity(),TerminalActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing terminal instance,
            // so pressing back does not return to these settings.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };


    /**
     * This method is static; MainSettingsFragment also calls it for its reset entry. It deletes
     * every row under the provider's all-data URI, shows a toast, and calls ModeResolver.resolve
     * only for the second version type.
     */
    public static void wipeDatabase() {
        BaseApplication.getContext().getContentResolver().delete(AttContentProvider.allUri, null, null);
        Toast.makeText(BaseApplication.getContext(), StringIds.databaseDeletedMessage, Toast.LENGTH_SHORT).show();
        if (AppPreferences.isVersionTypeTwo()) {
            ModeResolver.resolve();
        }
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (isPreferenceKey(StringIds.deleteDatabaseKey, key)) {
            dialog = DialogFactory.create(null, getString(StringIds.deleteDatabaseTitle),
                    getString(StringIds.deleteDatabaseMessage),
                    StringIds.positiveButtonText, StringIds.negativeButtonText,
                    clickListener, null, requireActivity());
            dialog.show();
        } else if (isPreferenceKey(StringIds.synchronizeDatabaseKey, key)) {
            Bundle args = new Bundle();
            // These arguments mark the job as not a first launch and select message type 1, which
            // onActivityResult checks for.
            args.putBoolean("firstLaunch", false);
            args.putInt("msgType", 1);
            JobDialogFragment.newInstance(args).showForResult(this, getActivity());
        }
        // The super call runs for every key, including the two handled above, so the framework's
        // default click handling still applies.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences_database);
        PreferenceManager.setDefaultValues(requireActivity(), StyleIds.fragment_preferences_database, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle args = data.getExtras();
            int error = ResultExtras.getErrorCode(args);
            int type = ResultExtras.getMessageType(args);
            // Only message type 1 with error code 0 counts as a finished synchronization. Any
            // other result passes without feedback.
            if (type == 1 && error == 0) {
                Toast.makeText(BaseApplication.getContext(), StringIds.databaseSynchronizedMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
