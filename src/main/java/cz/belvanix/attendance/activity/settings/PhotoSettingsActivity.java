/*
 * Opens the photo settings screen: once the base setup in onCreate has run, a new
 * PhotoSettingsFragment and the saved state go to showFragment.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.PhotoSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Photo settings.
 */
public class PhotoSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the saved state lets showFragment see whether the activity is being restored.
        showFragment(savedInstanceState, new PhotoSettingsFragment());
    }
}
