/*
 * Builds the about screen in settings. The base class first selects the shared preferences file,
 * then the about layout is inflated and summaries are set for the version, the licence text and
 * the crash-log email. Two entries are wired to open external web pages through a view intent.
 */
package app.settings;

import app.core.SystemUtils;
import app.res.StringIds;
import app.res.StyleIds;
import app.support.AppPreferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

public class AboutFragment extends BaseSettingsFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences_about);
        setSummaryById(StringIds.versionKey, SystemUtils.getAppVersionName());
        // The licence summary shows one of two strings, picked by the licence type flag in
        // AppPreferences.
        setSummaryById(StringIds.licenceKey, getString(AppPreferences.isLicenceTypeTwo() ? StringIds.licenceTypeTwoText : StringIds.licenceTypeDefaultText));
        setPreferenceSummary("crashLogEmail", getString(StringIds.crashLogEmailSummary));

        // findPreference must find both keys in the layout inflated above, or setting the listener
        // throws a NullPointerException.
        findPreference(getString(StringIds.privacyPolicyKey)).setOnPreferenceClickListener(preference -> openPrivacyPolicy(preference));
        findPreference(getString(StringIds.websiteKey)).setOnPreferenceClickListener(preference -> openAttendanceWebsite(preference));
    }

    private boolean openPrivacyPolicy(Preference preference) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/privacy-policy-attendance/")));
        // Returning false reports the click as unhandled to the preference framework. The page is
        // opened anyway by startActivity above.
        return false;
    }

    private boolean openAttendanceWebsite(Preference preference) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://dochazka.vendor.example/")));
        return false;
    }
}
