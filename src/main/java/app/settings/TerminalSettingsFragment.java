/*
 * Builds the terminal settings screen. The terminal id and name go through the string validator,
 * and the event text size goes through the int validator. All three show their current values as
 * summaries.
 */
package app.settings;

import app.res.StyleIds;
import app.support.AppPreferences;

import android.os.Bundle;

import androidx.preference.PreferenceManager;

public class TerminalSettingsFragment extends BaseSettingsFragment {

    @Override
    protected boolean validateIntPreference(String key, int intValue) {
        if(key.equalsIgnoreCase("eventTextSize")) {
            // Sizes 10 to 100 are accepted and trigger the restart toast. For example, 9 or 101 is
            // rejected, and the base validator shows the invalid-value toast.
            boolean correct = intValue > 9 && intValue < 101;
            if(correct) {
                showRestartToast();
                return true;
            }
            else return false;
        }
        return  super.validateIntPreference(key,intValue);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);

        // Follows the same pattern as the order screen: a size equal to the default is written
        // back before the layout is inflated.
        if(AppPreferences.getEventTextSize() == AppPreferences.getDefaultEventTextSize())
            AppPreferences.setEventTextSize(AppPreferences.getDefaultEventTextSize());

        addPreferencesFromResource(StyleIds.fragment_preferences_terminal);

        findPreference("termId").setOnPreferenceChangeListener(stringValidator);
        findPreference("termName").setOnPreferenceChangeListener(stringValidator);
        findPreference("eventTextSize").setOnPreferenceChangeListener(intValidator);

        PreferenceManager.setDefaultValues(requireActivity(), StyleIds.fragment_preferences_terminal, false);

        setPreferenceSummary("termId", AppPreferences.getTermId());
        setPreferenceSummary("termName", AppPreferences.getTermName());
        setIntSummary("eventTextSize", AppPreferences.getEventTextSize());
    }
}
