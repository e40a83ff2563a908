/*
 * Opens the terminal settings screen: onCreate runs the base setup, then hands showFragment a new
 * TerminalSettingsFragment and the saved state.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.TerminalSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Terminal settings.
 */
public class TerminalSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is passed so showFragment can tell a recreation from a first start.
        showFragment(savedInstanceState, new TerminalSettingsFragment());
    }
}
