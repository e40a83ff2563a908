/*
 * Opens the server settings screen: onCreate calls the base setup first, then passes a new
 * ServerSettingsFragment and the saved state to showFragment.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.ServerSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Server settings.
 */
public class ServerSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state goes along so showFragment can tell restoring from a fresh start.
        showFragment(savedInstanceState, new ServerSettingsFragment());
    }
}
