package app.settings;

import app.res.StyleIds;
import app.support.AppPreferences;

import android.os.Bundle;

import androidx.preference.f_2;

public class TerminalSettingsFragment extends BaseSettingsFragment {

    @Override
    protected boolean validateIntPreference(String key, int intValue) {
        if(key.equalsIgnoreCase("eventTextSize")) {
            // Event text size is accepted from 10 to 100; a change needs a restart to take effect.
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
    public void m2(Bundle savedInstanceState, String rootKey) {
        super.m2(savedInstanceState, rootKey);

        // Saves the default explicitly when the stored value equals it, the same as on the order
        // screen.
        if(AppPreferences.getEventTextSize() == AppPreferences.getDefaultEventTextSize())
            AppPreferences.setEventTextSize(AppPreferences.getDefaultEventTextSize());

        d2(StyleIds.fragment_preferences_terminal);

        m("termId").q0(stringValidator);
        m("termName").q0(stringValidator);
        m("eventTextSize").q0(intValidator);

        f_2.m(E1(), StyleIds.fragment_preferences_terminal, false);

        setPreferenceSummary("termId", AppPreferences.getTermId());
        setPreferenceSummary("termName", AppPreferences.getTermName());
        setIntSummary("eventTextSize", AppPreferences.getEventTextSize());
    }
}
