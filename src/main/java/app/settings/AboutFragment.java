package app.settings;

import app.core.SystemUtils;
import app.res.StringIds;
import app.res.StyleIds;
import app.support.AppPreferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

/**
 * Settings screen with version, licence text and links to the privacy policy and website.
 */
public class AboutFragment extends BaseSettingsFragment {

    @Override
    public void m2(Bundle savedInstanceState, String rootKey) {
        super.m2(savedInstanceState, rootKey);
        d2(StyleIds.fragment_preferences_about);
        setSummaryById(StringIds.versionKey, SystemUtils.getAppVersionName());
        // The licence summary picks one of two texts depending on whether the licence is of type
        // two.
        setSummaryById(StringIds.licenceKey, d0(AppPreferences.isLicenceTypeTwo() ? StringIds.licenceTypeTwoText : StringIds.licenceTypeDefaultText));
        setPreferenceSummary("crashLogEmail", d0(StringIds.crashLogEmailSummary));

        m(d0(StringIds.privacyPolicyKey)).r0(preference -> openPrivacyPolicy(preference));
        m(d0(StringIds.websiteKey)).r0(preference -> openAttendanceWebsite(preference));
    }

    /**
     * Returns false after starting the browser, so the click is reported as not handled by this
     * listener.
     */
    private boolean openPrivacyPolicy(Preference preference) {
        Y1(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/privacy-policy-attendance/")));
        return false;
    }

    private boolean openAttendanceWebsite(Preference preference) {
        Y1(new Intent(Intent.ACTION_VIEW, Uri.parse("http://dochazka.vendor.example/")));
        return false;
    }
}
