/*
 * Opens the database settings screen: after the base activity's own setup, onCreate hands a new
 * DbSettingsFragment and the saved state to showFragment.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.DbSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Database settings.
 */
public class DbSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state goes along with the new fragment, so showFragment can see whether the
        // screen is being recreated.
        showFragment(savedInstanceState, new DbSettingsFragment());
    }
}
