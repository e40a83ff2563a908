package app.settings;

import app.core.BaseApplication;
import app.res.StringIds;
import app.support.AppPreferences;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Base for the settings screens: shared change listeners, validation hooks and summary helpers.
 */
public class BaseSettingsFragment extends PreferenceFragmentCompat {

    protected Preference.OnPreferenceChangeListener intValidator, stringValidator, restartListener, flagListener;

    public BaseSettingsFragment() {
        intValidator = (preference, value)-> validateIntValue(preference,value);
        stringValidator = (preference, value)-> validateStringValue(preference,value);
        restartListener =  (preference, value)-> onRestartPreferenceChanged(preference,value);
        flagListener = (preference, value)-> onFlagChanged(preference,value);
    }

    /**
     * validates int value
     * @param preference preference
     * @param value value
     * @return whether the value was accepted
     */
    private boolean validateIntValue(Preference preference, Object value) {
        try  {
            // The value must be a String; a non-string or non-numeric value throws and is rejected
            // with a toast.
            int intValue = Integer.parseInt((String) value);
            if (validateIntPreference(preference.getKey(), intValue)) {
                getPreferenceManager().getSharedPreferences().edit().putInt(preference.getKey(), intValue).commit();
                // The summary is updated only when the value is accepted, so it always shows the
                // stored value.
                preference.setSummary(String.valueOf(value));
                return true;
            }
            showInvalidInputToast();
        } catch (Exception e) {
            showInvalidInputToast();
            return false;
        }
        return false;
    }
    /**
     * validates string value
     *
     * @param preference preference
     * @param value value
     * @return whether the value was accepted
     */
    private boolean validateStringValue(Preference preference, Object value) {
        String stringValue = String.valueOf(value);
        if (validateStringPreference(preference.getKey(), stringValue)) {
            preference.setSummary(String.valueOf(value));
            return true;
        }
        return false;
    }

    /**
     * shows the restart toast when called
     */
    private boolean onRestartPreferenceChanged(Preference preference, Object value) {
        showRestartToast();
        return true;
    }

    /**
     * boolean flag changed listener, shows the restart toast when the flag is switched on
     */
    private boolean onFlagChanged(Preference preference, Object value) {
        // Anything other than "true", ignoring case, counts as false, so null gives no toast.
        Boolean flag = Boolean.valueOf(String.valueOf(value));
        if (flag) showRestartToast();
        return true;
    }

    /**
     * validates int preference
     * @param key preference key
     * @param intValue provided value
     * @return true or false
     */
    protected boolean validateIntPreference(String key, int intValue) {
        return true;
    }

    /**
     * validates string preference
     *
     * @param key         preference key
     * @param stringValue provided value
     * @return true or false
     */
    protected boolean validateStringPreference(String key, String stringValue) {
        return true;
    }

    protected void setSummaryById(int resId, String summary) {
        setPreferenceSummary(getString(resId), summary);
    }

    protected void setIntSummary(String key, int value) {
        setPreferenceSummary(key,String.valueOf(value));
    }

    protected void setPreferenceSummary(String key, String value) {
        // Throws a NullPointerException if the key is not on the current screen.
        Preference pref = (Preference) findPreference(key);
        pref.setSummary(value);
    }

    protected void showRestartToast() {
        Toast.makeText(BaseApplication.getContext(), StringIds.restartRequiredMessage, Toast.LENGTH_LONG).show();
    }

    protected void showInvalidInputToast() {
        Toast.makeText(getActivity(), StringIds.invalidValueMessage, Toast.LENGTH_LONG).show();
    }

    protected void openActivity(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before loading the XML so the preferences read and write the app's named file
        // instead of the default one.
        getPreferenceManager().setSharedPreferencesName(AppPreferences.getPreferencesName());
    }

    protected boolean isPreferenceKey(int stringId, String key) {
        return getString(stringId).equalsIgnoreCase(key);
    }
}
