/*
 * Opens the root of the settings: after the base setup, onCreate gives a new MainSettingsFragment
 * and the saved state to showFragment.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.MainSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Root of the settings.
 */
public class SettingsMenuActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state lets showFragment see whether the screen is being recreated.
        showFragment(savedInstanceState, new MainSettingsFragment());
    }
}
