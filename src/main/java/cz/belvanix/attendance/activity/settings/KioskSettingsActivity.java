/*
 * Opens the kiosk settings screen: after the base activity's setup in onCreate, a new
 * DeviceAdminSettingsFragment is passed to showFragment together with the saved state.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.DeviceAdminSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Kiosk mode settings.
 */
public class KioskSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is passed so showFragment can tell a first start from a recreation.
        showFragment(savedInstanceState, new DeviceAdminSettingsFragment());
    }
}
