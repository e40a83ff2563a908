/*
 * Builds the server settings screen. It validates two timeouts and a hold-connection timer and
 * shows the current values as summaries. It also starts a server check job in a JobDialogFragment;
 * a successful result of message type 4 shows a toast.
 */
package app.settings;

import app.core.BaseApplication;
import app.res.StringIds;
import app.res.StyleIds;
import app.result.ResultExtras;
import app.support.AppPreferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

public class ServerSettingsFragment extends BaseSettingsFragment {

    @Override
    protected boolean validateIntPreference(String key, int intValue) {
        boolean connection = key.equalsIgnoreCase("timeoutConnection");
        boolean read = key.equalsIgnoreCase("timeoutRead");
        // Both timeouts share one range that excludes its ends. For example, 5000 and 60000 are
        // rejected, while 5001 through 59999 are accepted.
        if (connection || read) {
            return intValue > 5000 && intValue < 60_000;
        } else if (key.equalsIgnoreCase("timerHoldConnection"))
            return intValue > 5_000;

        return super.validateIntPreference(key, intValue);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (isPreferenceKey(StringIds.serverCheckKey, key)) {
            Bundle args = new Bundle();
            // Message type 4 selects the server check job and is the type onActivityResult looks
            // for.
            args.putInt("msgType", 4);
            JobDialogFragment.newInstance(args).showForResult(this, getActivity());
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences_server);

        findPreference("timeoutConnection").setOnPreferenceChangeListener(intValidator);
        findPreference("timeoutRead").setOnPreferenceChangeListener(intValidator);
        findPreference("timerHoldConnection").setOnPreferenceChangeListener(intValidator);
        // serverURL uses the string validator. That validator accepts any value, because
        // validateStringPreference is not overridden here, and it only updates the summary.
        findPreference("serverURL").setOnPreferenceChangeListener(stringValidator);

        PreferenceManager.setDefaultValues(requireActivity(), StyleIds.fragment_preferences_server, false);

        setIntSummary("timeoutConnection", AppPreferences.getTimeoutConnection());
        setIntSummary("timeoutRead", AppPreferences.getTimeoutRead());
        setIntSummary("timerHoldConnection", AppPreferences.getTimerHoldConnection());
        setPreferenceSummary("serverURL", AppPreferences.getServerUrl());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle args = data.getExtras();
            int error = ResultExtras.getErrorCode(args);
            int type = ResultExtras.getMessageType(args);
            // Only type 4 with error code 0 shows the success toast. A failed check shows nothing
            // here.
            if (type == 4 && error == 0) {
                Toast.makeText(BaseApplication.getContext(), StringIds.serverCheckSuccessMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
