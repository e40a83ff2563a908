/*
 * Opens the order settings screen: onCreate runs the base activity's setup, then gives
 * showFragment a new OrderSettingsFragment and the saved state.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.OrderSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Order settings.
 */
public class OrderSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state travels with the fragment so showFragment can tell a recreated screen
        // from a new one.
        showFragment(savedInstanceState, new OrderSettingsFragment());
    }
}
