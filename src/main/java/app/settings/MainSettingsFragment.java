/*
 * Builds the root settings screen. Each entry opens a separate settings activity through
 * openActivity, matched by comparing the clicked key case-insensitively with string resources. A
 * reset entry wipes the database and relaunches through HomeProxyActivity. On creation the screen
 * shows the offline settings code and hides entries based on the API level and the version type.
 */
package app.settings;

import app.core.SystemUtils;
import app.res.StringIds;
import app.res.StyleIds;
import app.support.AppPreferences;

import android.os.Bundle;

import androidx.preference.Preference;

import cz.belvanix.attendance.activity.settings.AboutSettingsActivity;
import cz.belvanix.attendance.activity.settings.ChipSettingsActivity;
import cz.belvanix.attendance.activity.settings.DbSettingsActivity;
import cz.belvanix.attendance.activity.settings.KioskSettingsActivity;
import cz.belvanix.attendance.activity.settings.OrderSettingsActivity;
import cz.belvanix.attendance.activity.settings.PhotoSettingsActivity;
import cz.belvanix.attendance.activity.settings.ServerSettingsActivity;
import cz.belvanix.attendance.activity.settings.TerminalSettingsActivity;
import cz.belvanix.attendance.activity.terminal.HomeProxyActivity;

public class MainSettingsFragment extends BaseSettingsFragment {

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String prefKey = preference.getKey();
        // Keys are checked in order and at most one branch runs. A key that matches none of them
        // only reaches the super call.
        if(isPreferenceKey(StringIds.serverSettingsKey, prefKey)){
            openActivity(ServerSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.databaseSettingsKey,prefKey)) {
            openActivity(DbSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.chipSettingsKey,prefKey)) {
            openActivity(ChipSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.terminalSettingsKey,prefKey)) {
            openActivity(TerminalSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.photoSettingsKey,prefKey)) {
            openActivity(PhotoSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.orderSettingsKey,prefKey)) {
            openActivity(OrderSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.kioskSettingsKey,prefKey)) {
            openActivity(KioskSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.aboutSettingsKey,prefKey)) {
            openActivity(AboutSettingsActivity.class);
        } else if (isPreferenceKey(StringIds.resetDataKey,prefKey)) {
            // Reset reuses the static database wipe, including its toast and mode resolution, then
            // relaunches the home flow.
            DbSettingsFragment.wipeDatabase();
            HomeProxyActivity.launch(getActivity());
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences);
        // The summary is the prefix string with the offline code appended directly. For example, a
        // code of 42 appears right after the prefix text.
        setSummaryById(StringIds.offlineCodeKey, getString(StringIds.offlineCodePrefix)+ AppPreferences.getOfflineSettingsCode());
        // Kiosk settings are hidden when SystemUtils reports an API level below 22.
        findPreference(getString(StringIds.kioskSettingsKey)).setVisible(!SystemUtils.isBelowApi22());
        // The reset entry is shown only for the second version type, the same condition under
        // which wipeDatabase calls ModeResolver.
        findPreference( getString(StringIds.resetDataKey)).setVisible(AppPreferences.isVersionTypeTwo());
    }
}
