/*
 * Builds the chip settings screen. It validates the chip code length, asks for a restart when the
 * NFC or geolocation settings change, and keeps the upper-case and lower-case chip code checkboxes
 * from both being checked. The length check runs through the base class intValidator, which calls
 * the validateIntPreference override here.
 */
package app.settings;

import app.res.StyleIds;
import app.support.AppPreferences;

import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

public class ChipSettingsFragment extends BaseSettingsFragment {

    private Preference.OnPreferenceChangeListener chipCodeChangeListener;

    public ChipSettingsFragment() {
        chipCodeChangeListener = (preference, value) -> onChipCodeCaseChanged(preference, value);
    }

    /**
     * Unchecks both case boxes and clears both AppPreferences flags, then applies the new value to
     * the box that was toggled, so at most one case option stays checked. Returning true lets the
     * framework store the new value.
     */
    private boolean onChipCodeCaseChanged(Preference preference, Object value) {
        setChipCodeCaseEnabled("chipCodeUpperCaseEnabled", false);
        setChipCodeCaseEnabled("chipCodeLowerCaseEnabled", false);
        ((CheckBoxPreference) findPreference(preference.getKey())).setChecked(Boolean.parseBoolean(String.valueOf(value)));
        return true;
    }


    private void setChipCodeCaseEnabled(String key, boolean enabled) {
        ((CheckBoxPreference) findPreference(key)).setChecked(enabled);
        if (key.equalsIgnoreCase("chipCodeUpperCaseEnabled"))
            AppPreferences.setChipCodeUpperCaseEnabled(enabled);
        else AppPreferences.setChipCodeLowerCaseEnabled(enabled);
    }

    @Override
    protected boolean validateIntPreference(String key, int intValue) {
        // Accepts lengths from 2 to 29. For example, 30 fails this check and the base validator
        // shows the invalid-value toast instead of saving.
        if (key.equalsIgnoreCase("chipCodeLenght"))
            return intValue > 1 && intValue < 30;
        return super.validateIntPreference(key, intValue);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences_chip);

        findPreference("chipCodeLenght").setOnPreferenceChangeListener(intValidator);
        findPreference("nfcEnabled").setOnPreferenceChangeListener(restartListener);
        findPreference("geoEnabled").setOnPreferenceChangeListener(flagListener);
        findPreference("chipCodeUpperCaseEnabled").setOnPreferenceChangeListener(chipCodeChangeListener);
        findPreference("chipCodeLowerCaseEnabled").setOnPreferenceChangeListener(chipCodeChangeListener);

        // With readAgain set to false, the layout's default values are applied only if that has
        // not already been done.
        PreferenceManager.setDefaultValues(requireActivity(), StyleIds.fragment_preferences_chip, false);

        setIntSummary("chipCodeLenght", AppPreferences.getChipCodeLength());
    }

}
