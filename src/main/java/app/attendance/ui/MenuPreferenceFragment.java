/*
 * Main menu built from a preference XML. Each entry's enabled state comes from mode flags in
 * AppPreferences: info mode follows isInfoMode, while both service mode and settings follow
 * isServiceMode. A click is matched by preference key and opens that entry's activity. The info
 * entry opens DivisionActivity only when the user has at least one division; otherwise it shows a
 * toast.
 */
package app.attendance.ui;

import app.res.StringIds;
import res.XmlIds;

import app.settings.BaseSettingsFragment;

import app.support.AppPreferences;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;

import cz.belvanix.attendance.activity.mode.info.DivisionActivity;
import cz.belvanix.attendance.activity.mode.service.ServiceModeActivity;
import cz.belvanix.attendance.activity.settings.SettingsMenuActivity;

import app.core.BaseApplication;

public class MenuPreferenceFragment extends BaseSettingsFragment {

    /**
     * Opens the screen that belongs to the clicked preference.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        String key = preference.getKey();

        if (isPreferenceKey(StringIds.infoModeKey, key)) {

            int divisionCount = AppPreferences.getUserDivCount();

            // With zero divisions, only a toast appears and no activity is opened.
            if (divisionCount == 0) {
                Toast.makeText(BaseApplication.getContext(), getString(StringIds.noDivisions), Toast.LENGTH_LONG).show();
            } else {
                openActivity(DivisionActivity.class);
            }

        } else if (isPreferenceKey(StringIds.serviceModeKey, key)) {
            //Service mode.
            openActivity(ServiceModeActivity.class);

        } else if (isPreferenceKey(StringIds.settingsKey, key)) {
            //Settings.
            openActivity(SettingsMenuActivity.class);
        }

        // The base class still handles the click after any activity has been opened, and its
        // result is returned.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        super.onCreatePreferences(savedInstanceState, rootKey);

        addPreferencesFromResource(XmlIds.menuPreferences);

        boolean isInfoMode = AppPreferences.isInfoMode();
        boolean isServiceMode = AppPreferences.isServiceMode();

        Preference pInfoMode = findPreference(getString(StringIds.infoModeKey));
        Preference pServiceMode = findPreference(getString(StringIds.serviceModeKey));
        Preference pSettings = findPreference(getString(StringIds.settingsKey));

        pInfoMode.setEnabled(isInfoMode);
        pServiceMode.setEnabled(isServiceMode);
        // Settings uses the service mode flag rather than a separate flag of its own.
        pSettings.setEnabled(isServiceMode);
    }
}
